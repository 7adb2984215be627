/*
 * Stand-in for the ad network SDK (not rebuilt here): reaches no network. A load answers on the
 * main looper with a plain ad, or fails when the system property ads.stub.fill is "false".
 */
package com.smart;

/** Hears a native ad. */
public interface NativeAdListener {
    void onNativeFailed(BaseNativeAd ad, int errorCode, String message);

    void onNativeClicked(BaseNativeAd ad);

    void onNativeImpression(BaseNativeAd ad);

    void onNativeLoaded(BaseNativeAd ad);

    void onNativeMessage(BaseNativeAd ad, String extra);
}
