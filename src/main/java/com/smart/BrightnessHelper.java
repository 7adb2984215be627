package com.smart;

import android.view.Window;
import android.view.WindowManager;

/**
 * The brightness presets of the swipe menu's tool: low, middle and full.
 */
public final class BrightnessHelper {

    private static final float[] PRESETS = {0.1f, 0.5f, 1.0f};

    private BrightnessHelper() {
    }

    public static void setWindowBrightness(Window window, int index) {
        WindowManager.LayoutParams params = window.getAttributes();
        params.screenBrightness = PRESETS[Math.abs(index) % PRESETS.length];
        window.setAttributes(params);
    }
}
