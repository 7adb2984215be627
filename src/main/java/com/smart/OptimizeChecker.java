package com.smart;

import android.content.Context;

import com.hm.base.android.mob.AMApplication;

/**
 * Remembers how the last optimization ended and when.
 */
public final class OptimizeChecker {

    private OptimizeChecker() {
    }

    /** The last optimization did something. */
    public static boolean isOptimized(Context context) {
        // False until a result is recorded. This reads the same file and key that recordResult
        // writes, so change both together.
        return context.getSharedPreferences("optimize", Context.MODE_PRIVATE).getBoolean("optimized", false);
    }

    public static void recordResult(boolean optimized) {
        // Each result is stored with the time it was recorded, in ms since 1970.
        AMApplication.getInstance().getSharedPreferences("optimize", Context.MODE_PRIVATE).edit()
                .putBoolean("optimized", optimized)
                .putLong("time", System.currentTimeMillis())
                .apply();
    }
}
