package com.smart;

/**
 * Hears a native ad card: its bind failing, and the card being opened (first shown) and closed.
 */
public interface NativeCardEventListener {
    /**
     * errorCode is passed on as the binding reported it; its values are not defined here.
     */
    void onAdFailed(AdWeightItem item, int errorCode);

    void onAdClosed(AdWeightItem item);

    void onAdOpened(AdWeightItem item);
}
