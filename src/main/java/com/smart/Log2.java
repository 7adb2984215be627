package com.smart;

import android.util.Log;

/**
 * The swipe menu's log.
 */
public final class Log2 {

    private Log2() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
