/*
 * Stand-in for the ad network SDK (not rebuilt here): reaches no network. A load answers on the
 * main looper with a plain ad, or fails when the system property ads.stub.fill is "false".
 */
package com.smart;

/** Hears an interstitial of the networks that do not use the AdMob listener. */
public interface InterstitialAdListener {
    void onInterstitialFailed(BaseInterstitialAd ad, int errorCode, String message);

    void onInterstitialLoaded(BaseInterstitialAd ad);

    void onInterstitialShown(BaseInterstitialAd ad);

    void onInterstitialClicked(BaseInterstitialAd ad);

    void onInterstitialClosed(BaseInterstitialAd ad);
}
