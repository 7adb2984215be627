package com.smart;

import android.content.ContentResolver;
import android.provider.Settings;

/**
 * How much longer the battery lasts once the battery saver has run, in minutes: the saver
 * dims a bright screen to half and turns a long screen-off timeout down to 30 seconds.
 */
public final class BatteryExtendTime {

    private static final int BASE_MINUTES = 20;
    private static final int MAX_BRIGHTNESS = 255;
    private static final int SHORT_TIMEOUT_MS = 30 * 1000;

    private BatteryExtendTime() {
    }

    public static long estimate(ContentResolver resolver) {
        // An unreadable brightness falls back to 127 (255 / 2), which adds nothing.
        int brightness = Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, MAX_BRIGHTNESS / 2);
        int timeout = Settings.System.getInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, SHORT_TIMEOUT_MS);
        long minutes = BASE_MINUTES;
        if (brightness > MAX_BRIGHTNESS / 2) {
            // up to an hour more for a screen at full brightness
            minutes += 60L * (brightness - MAX_BRIGHTNESS / 2) / (MAX_BRIGHTNESS - MAX_BRIGHTNESS / 2);
        }
        if (timeout > SHORT_TIMEOUT_MS) {
            // Each whole minute above 30 seconds adds 5, up to 60: a 10-minute timeout counts 9
            // minutes and adds 45.
            minutes += Math.min(60, (timeout - SHORT_TIMEOUT_MS) / 60000 * 5);
        }
        return minutes;
    }
}
