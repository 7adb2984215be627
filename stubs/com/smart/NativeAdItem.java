/*
 * Stand-in for the ad network SDK (not rebuilt here): reaches no network. A load answers on the
 * main looper with a plain ad, or fails when the system property ads.stub.fill is "false".
 */
package com.smart;

/** A loaded native ad: its texts and images, and the view that takes its clicks. */
public interface NativeAdItem {
    String getTitle();

    String getBody();

    String getIconUrl();

    String getCoverUrl();

    String getCallToAction();

    /** Clicks on the view go to the ad. */
    void registerView(android.view.View view);
}
