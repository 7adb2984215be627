package com.smart;

/**
 * The names of the app's ids in its manifest meta-data.
 */
public final class AppIds {

    /**
     * These are meta-data key names, not the ids themselves.
     */
    public static final String APP_ID = "app_id";
    public static final String CHANNEL_ID = "channel_id";

    private AppIds() {
    }
}
