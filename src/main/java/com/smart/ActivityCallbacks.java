package com.smart;

/**
 * What a screen does on the back key and around a load.
 */
public interface ActivityCallbacks {
    void onBackKey();

    /**
     * Paired with onLoadEnd around one load.
     */
    void onLoadStart();

    void onLoadEnd();
}
