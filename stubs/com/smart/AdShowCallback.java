/*
 * Stand-in for the ad network SDK (not rebuilt here): reaches no network. A load answers on the
 * main looper with a plain ad, or fails when the system property ads.stub.fill is "false".
 */
package com.smart;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

/** An AdMob interstitial of the newer SDK. */
public class AdShowCallback extends BaseInterstitialAd {

    private AdListener adListener;

    public AdShowCallback(Context context, String unitId) {
        super(context, unitId, "am_new");
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public String getMediationAdapterName() {
        return "AdMobAdapter";
    }

    @Override
    protected void onLoaded() {
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }

    @Override
    protected void onFailed() {
        if (adListener != null) {
            adListener.onAdFailedToLoad(ERROR_NO_FILL);
        }
    }

    @Override
    protected void onShown() {
        if (adListener != null) {
            adListener.onAdOpened();
        }
    }

    @Override
    protected void onClosed() {
        if (adListener != null) {
            adListener.onAdClosed();
        }
    }
}
