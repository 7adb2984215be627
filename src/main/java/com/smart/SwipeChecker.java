package com.smart;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Devices the swipe menu is not for: those with little memory.
 */
public final class SwipeChecker {

    private SwipeChecker() {
    }

    public static boolean isBlocked(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // isLowRamDevice is the system's own low-memory flag. A missing ActivityManager leaves the
        // device unblocked.
        return manager != null && manager.isLowRamDevice();
    }
}
