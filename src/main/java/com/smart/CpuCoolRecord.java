package com.smart;

import android.content.Context;
import android.content.SharedPreferences;

import com.hm.base.android.mob.AMApplication;

/**
 * The last cooling: when it ran, the temperature before it, and the degrees it took off (the
 * count that CpuCoolHelper keeps).
 */
public final class CpuCoolRecord {

    private CpuCoolRecord() {
    }

    private static SharedPreferences preferences() {
        // The same file as CpuCoolHelper's, so the degrees set here are the count that it reads.
        return AMApplication.getInstance().getSharedPreferences("cpu_cool", Context.MODE_PRIVATE);
    }

    public static void setCoolTime(long time) {
        preferences().edit().putLong("cool_time", time).apply();
    }

    public static long getCoolTime() {
        // 0 when no cooling has been recorded, and isInProtectTime treats that as no cooling.
        return preferences().getLong("cool_time", 0);
    }

    public static void setTemperature(int temperature) {
        preferences().edit().putInt("temperature", temperature).apply();
    }

    public static void setCooledDegrees(int degrees) {
        CpuCoolHelper.setCoolCount(degrees);
    }
}
