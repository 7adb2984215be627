package com.pridefen.ads.utils;

import android.util.Log;

/** The SDK's log, under the tag "pridefen" and the caller's own tag. */
public class YeLog {

    private static final String TAG = "pridefen";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void i(String tag, String msg) {
        // Every line shares the tag "pridefen", with the caller's tag put before the message, so
        // one logcat filter shows all.
        Log.i(TAG, tag + ": " + msg);
    }

    public static void e(String tag, String msg) {
        Log.e(TAG, tag + ": " + msg);
    }
}
