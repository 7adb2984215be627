/*
 * Stand-in for the ad network SDK (not rebuilt here): reaches no network. A load answers on the
 * main looper with a plain ad, or fails when the system property ads.stub.fill is "false".
 */
package com.smart;

/** Hears a banner of the networks that do not use the AdMob listener. */
public interface BannerAdListener {
    void onBannerFailed(BannerAd ad, int errorCode, String message);

    void onBannerLoaded(BannerAd ad);

    void onBannerClicked(BannerAd ad);
}
