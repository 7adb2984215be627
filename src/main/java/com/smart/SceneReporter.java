package com.smart;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.BatteryManager;

/**
 * Tells whether the battery, the CPU and the memory are fine, and records a function that was
 * found in trouble.
 */
public final class SceneReporter {

    private static final int LOW_BATTERY_PERCENT = 20;
    private static final int HIGH_MEMORY_PERCENT = 80;
    private static final int HOT_CPU_CELSIUS = 45;

    private SceneReporter() {
    }

    /** The battery above 20 % (or charging), or the memory less than 80 % used. */
    public static boolean isFunctionOk(Context context, FunctionType type) {
        if (type == FunctionType.BATTERY || type == FunctionType.BATTERYOVER) {
            // A null receiver returns the last sticky battery broadcast without registering
            // anything; no broadcast counts as fine.
            Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            if (battery == null) {
                return true;
            }
            int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 100);
            // At least 1, so a missing or zero scale cannot divide by zero. Example: level 15 of
            // scale 50 is 30 %, which is fine.
            int scale = Math.max(1, battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100));
            boolean charging = battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0;
            // Integer division, and strictly above: exactly 20 % counts as low.
            return charging || level * 100 / scale > LOW_BATTERY_PERCENT;
        }
        if (type == FunctionType.CPUCOOL || type == FunctionType.CPUOVER) {
            return isCpuCooled(context);
        }
        // Any other function type is judged by memory.
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memory);
        // Example: 4 GB total with 0.6 GB free is 85 % used, which is not fine. A zero total
        // counts as fine.
        return memory.totalMem <= 0 || (memory.totalMem - memory.availMem) * 100 / memory.totalMem < HIGH_MEMORY_PERCENT;
    }

    /** The CPU below 45 °C; fine when its temperature cannot be read. */
    public static boolean isCpuCooled(Context context) {
        return CpuCoolHelper.getCpuTemperature() < HOT_CPU_CELSIUS;
    }

    public static void markFunctionOver(Context context, FunctionType type) {
        // One timestamp per type, overwritten by the next call.
        context.getSharedPreferences("scene_reporter", Context.MODE_PRIVATE).edit()
                .putLong("over_" + type, System.currentTimeMillis()).apply();
    }

    /** Records that the scene's problem was cleaned: when, and how many times so far. */
    public static void reportClean(Context context, SceneType type) {
        SharedPreferences preferences = context.getSharedPreferences("scene_reporter", Context.MODE_PRIVATE);
        // The count is read before the edit, so each call stores the old value plus one.
        preferences.edit()
                .putLong("clean_time_" + type, System.currentTimeMillis())
                .putInt("clean_count_" + type, preferences.getInt("clean_count_" + type, 0) + 1)
                .apply();
    }
}
