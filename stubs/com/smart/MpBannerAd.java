/*
 * Stand-in for the ad network SDK (not rebuilt here): reaches no network. A load answers on the
 * main looper with a plain ad, or fails when the system property ads.stub.fill is "false".
 */
package com.smart;

import android.content.Context;

/** A MoPub banner. */
public class MpBannerAd extends BannerAd {

    private BannerAdListener bannerListener;

    public MpBannerAd(Context context, String unitId) {
        super(context, unitId, "mp");
    }

    public void setBannerListener(BannerAdListener listener) {
        bannerListener = listener;
    }

    @Override
    protected void onLoaded() {
        if (bannerListener != null) {
            bannerListener.onBannerLoaded(this);
        }
    }

    @Override
    protected void onFailed() {
        if (bannerListener != null) {
            bannerListener.onBannerFailed(this, ERROR_NO_FILL, "no fill");
        }
    }

    @Override
    protected void onClicked() {
        if (bannerListener != null) {
            bannerListener.onBannerClicked(this);
        }
    }
}
