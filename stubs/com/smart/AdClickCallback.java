/*
 * Stand-in for the ad network SDK (not rebuilt here): reaches no network. A load answers on the
 * main looper with a plain ad, or fails when the system property ads.stub.fill is "false".
 */
package com.smart;

import android.content.Context;

/** A MoPub interstitial. */
public class AdClickCallback extends BaseInterstitialAd {

    private InterstitialAdListener listener;

    public AdClickCallback(Context context, String unitId) {
        super(context, unitId, "mp");
    }

    public void setInterstitialListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onLoaded() {
        if (listener != null) {
            listener.onInterstitialLoaded(this);
        }
    }

    @Override
    protected void onFailed() {
        if (listener != null) {
            listener.onInterstitialFailed(this, ERROR_NO_FILL, "no fill");
        }
    }

    @Override
    protected void onShown() {
        if (listener != null) {
            listener.onInterstitialShown(this);
        }
    }

    @Override
    protected void onClosed() {
        if (listener != null) {
            listener.onInterstitialClosed(this);
        }
    }
}
