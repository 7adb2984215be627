package com.smart;

import android.content.ContentResolver;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

/**
 * The brightness presets of the swipe menu's tool: low, middle and full.
 */
public final class BrightnessHelper {

    private static final float[] PRESETS = {0.1f, 0.5f, 1.0f};

    private BrightnessHelper() {
    }

    /**
     * Makes the preset the system's brightness, in manual mode, so it stays after the page has
     * closed, and the window's, so it shows at once.
     */
    public static void setWindowBrightness(Window window, int index) {
        // Any index maps onto the three presets, negatives too: -1 and 4 both pick 0.5.
        float preset = PRESETS[Math.abs(index) % PRESETS.length];
        ContentResolver resolver = window.getContext().getContentResolver();
        try {
            // Manual mode comes first, so automatic brightness does not override the value set
            // next.
            Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            // System brightness runs from 0 to 255: 0.1 is stored as 26, and 1.0 as 255.
            Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, Math.round(preset * 255));
        } catch (SecurityException e) {
            // Until the user lets the app change system settings (Android 6 on), only the window's
            // brightness changes.
            e.printStackTrace();
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.screenBrightness = preset;
        window.setAttributes(params);
    }
}
