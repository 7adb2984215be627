package com.smart;

import android.content.Context;

/**
 * Records an analytics event from anywhere in the app.
 */
public final class AnalyticsLogger {

    private AnalyticsLogger() {
    }

    public static void logEvent(Context context, String category, String action, String label) {
        Analytics.getInstance().sendEvent(category, action, label);
    }
}
