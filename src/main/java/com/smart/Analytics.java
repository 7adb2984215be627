package com.smart;

import android.util.Log;

/**
 * The app's analytics: it records events while it is enabled. Events go to the log, as no
 * analytics service is reached from here.
 */
public class Analytics {

    private static final String TAG = "Analytics";
    private static final Analytics INSTANCE = new Analytics();

    /**
     * On from the start. Volatile, so turning it off on one thread stops events on all threads.
     */
    private volatile boolean enabled = true;

    public static Analytics getInstance() {
        return INSTANCE;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void sendEvent(String category, String action, String label) {
        if (enabled) {
            // Parts are joined with '/', as "ad/click/home/AM_NATIVE". A null part prints as
            // "null".
            Log.i(TAG, category + "/" + action + "/" + label);
        }
    }

    public void sendEventWithValue(String category, String action, String label, long value) {
        if (enabled) {
            Log.i(TAG, category + "/" + action + "/" + label + "=" + value);
        }
    }
}
