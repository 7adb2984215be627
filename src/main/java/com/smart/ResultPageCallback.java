package com.smart;

/**
 * Hears that a result page is ready for its next step.
 */
public interface ResultPageCallback {
    /**
     * Called when the page can take its next step.
     */
    void onReady();
}
