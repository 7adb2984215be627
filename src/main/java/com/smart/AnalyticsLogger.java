package com.smart;

import android.content.Context;

/**
 * Records an analytics event from anywhere in the app.
 */
public final class AnalyticsLogger {

    private AnalyticsLogger() {
    }

    /**
     * The context is not used. Everything goes through the shared Analytics, so nothing is logged
     * while it is off.
     */
    public static void logEvent(Context context, String category, String action, String label) {
        Analytics.getInstance().sendEvent(category, action, label);
    }

    public static void logEntrance(Context context, String entrance) {
        logEvent(context, "ad", "entrance", entrance);
    }

    /**
     * The type prints as its constant name, as "swipe/AM_BANNER". A null type prints "null".
     */
    public static void logRequested(Context context, String entrance, AdType2 type) {
        logEvent(context, "ad", "requested", entrance + "/" + type);
    }

    public static void logDirectRequested(Context context, String key, AdType2 type) {
        logEvent(context, "ad", "direct_requested", key + "/" + type);
    }

    public static void logPrepared(Context context, String key, AdType2 type) {
        logEvent(context, "ad", "prepared", key + "/" + type);
    }

    public static void logOpened(Context context, String key, AdType2 type) {
        logEvent(context, "ad", "opened", key + "/" + type);
    }

    public static void logClick(Context context, String key, AdType2 type) {
        logEvent(context, "ad", "click", key + "/" + type);
    }

    public static void logFailed(Context context, String key, AdType2 type, int code) {
        // The label is key, type and code, as "home/FB_NATIVE/3".
        logEvent(context, "ad", "failed", key + "/" + type + "/" + code);
    }

    public static void logError(Context context, String entrance, AdType2 type, int code) {
        logEvent(context, "ad", "error", entrance + "/" + type + "/" + code);
    }

    public static void logQueueReset(Context context, String entrance) {
        logEvent(context, "ad", "queue_reset", entrance);
    }

    public static void logRequest(Context context, int placeId, AdType2 type, int adId) {
        // These labels start with the numeric place id instead of a key, as "7/MP_NATIVE/12".
        logEvent(context, "ad", "request", placeId + "/" + type + "/" + adId);
    }

    public static void logLoaded(Context context, int placeId, AdType2 type, int code) {
        logEvent(context, "ad", "loaded", placeId + "/" + type + "/" + code);
    }
}
