/*
 * Stand-in for the ad network SDK (not rebuilt here): reaches no network. A load answers on the
 * main looper with a plain ad, or fails when the system property ads.stub.fill is "false".
 */
package com.smart;

/** Hears an ad that a loader shows full screen. */
public interface AdEventListener {
    void onAdOpened(AdWeightItem item);

    void onAdClosed(AdWeightItem item);
}
