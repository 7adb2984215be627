package com.smart;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;

import java.util.List;

/**
 * The memory that apps hold, and how full the memory is.
 */
public final class MemoryCalculator {

    private MemoryCalculator() {
    }

    /** The bytes the apps' processes hold (their proportional set size), that stopping them frees. */
    public static long calculate(Context context, List<RunningApp> apps) {
        // An empty list gives 0 without querying the system.
        if (apps.isEmpty()) {
            return 0;
        }
        int[] pids = new int[apps.size()];
        for (int i = 0; i < pids.length; i++) {
            pids[i] = apps.get(i).pid;
        }
        long total = 0;
        try {
            Debug.MemoryInfo[] infos = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
                    .getProcessMemoryInfo(pids);
            for (Debug.MemoryInfo info : infos) {
                // getTotalPss is in kB; for example, 2048 kB becomes 2,097,152 bytes. The 1024L
                // keeps the product a long.
                total += info.getTotalPss() * 1024L;
            }
        } catch (RuntimeException e) {
            return 0;
        }
        return total;
    }

    /** The share of the memory in use, 0..1. */
    public static float getUsedPercent(Context context) {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memory);
        // A total of 0 or less gives 0 rather than dividing by it. For example, 3 GB total with 1
        // GB available gives about 0.67.
        return memory.totalMem <= 0 ? 0 : (memory.totalMem - memory.availMem) / (float) memory.totalMem;
    }
}
