/*
 * Stand-in for the ad network SDK (not rebuilt here): reaches no network. A load answers on the
 * main looper with a plain ad, or fails when the system property ads.stub.fill is "false".
 */
package com.smart;

/** Hears a Bat native ad. */
public interface BatAdListener {
    void onLoaded(Object ad);

    void onFailed(Object ad);

    void onShown();

    void onClosed();

    void onClicked();
}
