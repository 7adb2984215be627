package com.smart;

import android.content.Context;

/**
 * Reads the screen size from the display metrics.
 */
public final class DimenUtil {

    private DimenUtil() {
    }

    /**
     * These read the context's resources, so they follow that context's configuration rather than
     * the system's.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
