package com.smart;

import android.content.Context;
import android.content.SharedPreferences;

import com.hm.base.android.mob.AMApplication;

/**
 * How long the app has been in use: the time since its first start, which is recorded then.
 */
public final class ModuleUtil {

    private static final String KEY_START_TIME = "app_start_time";

    private ModuleUtil() {
    }

    private static SharedPreferences preferences() {
        return AMApplication.getInstance().getSharedPreferences("module_util", Context.MODE_PRIVATE);
    }

    /** In ms since the first start. */
    public static long getAppRunTime() {
        SharedPreferences preferences = preferences();
        long now = System.currentTimeMillis();
        long start = preferences.getLong(KEY_START_TIME, 0);
        // A stored 0 means never recorded. The first call stores now and returns 0, so a start
        // time of exactly 0 cannot be told from none.
        if (start == 0) {
            start = now;
            preferences.edit().putLong(KEY_START_TIME, start).apply();
        }
        return now - start;
    }

    /** Moves the first start so that the app has been in use for runTime ms. */
    public static void setAppRunTime(long runTime) {
        // For example, a runTime of 86,400,000 makes the app one day old. A negative runTime puts
        // the start in the future, so getAppRunTime goes negative. apply writes in the background,
        // but reads in this process see the new value at once.
        preferences().edit().putLong(KEY_START_TIME, System.currentTimeMillis() - runTime).apply();
    }
}
