package com.smart;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The stored facts of the junk scan: first use, scan and clean times, and sizes in bytes.
 */
public final class ScanPreferences {

    private static final String KEY_FIRST_USE = "first_use_day";
    private static final String KEY_LAST_SCAN_TIME = "last_scan_time";
    private static final String KEY_LAST_CLEAN_TIME = "last_clean_time";
    private static final String KEY_TOTAL_CLEANED_SIZE = "total_cleaned_size";
    private static final String KEY_LAST_TRASH_SIZE = "last_trash_size";

    private ScanPreferences() {
    }

    /** The day (since 1970) of the first use, or -1 when the app has not been used yet. */
    public static int getFirstUseFlag(Context context) {
        // -1 means no first use, since day 0 is itself a valid day.
        return preferences(context).getInt(KEY_FIRST_USE, -1);
    }

    public static void markFirstUse(Context context) {
        // Whole UTC days since 1970: 86,400,000 ms is day 1, so the day turns at UTC midnight, not
        // local midnight.
        int day = (int) (System.currentTimeMillis() / (24L * 60 * 60 * 1000));
        preferences(context).edit().putInt(KEY_FIRST_USE, day).apply();
    }

    /**
     * Forgets the last scan time while a scan runs, so that a scan cut off before its end (the
     * app is killed) does not count as a recent one. The scanner stores the time when it ends.
     */
    public static void markScanStart(Context context) {
        // With the key gone, getLastScanTime gives 0.
        preferences(context).edit().remove(KEY_LAST_SCAN_TIME).apply();
    }

    /** 0 when none is stored. */
    public static long getLastScanTime(Context context) {
        // Callers read 0 as no finished scan.
        return preferences(context).getLong(KEY_LAST_SCAN_TIME, 0);
    }

    public static void setLastScanTime(Context context, long time) {
        preferences(context).edit().putLong(KEY_LAST_SCAN_TIME, time).apply();
    }

    public static void setLastCleanTime(Context context, long time) {
        preferences(context).edit().putLong(KEY_LAST_CLEAN_TIME, time).apply();
    }

    /** All that has been cleaned, over the app's life. */
    public static long getTotalCleanedSize(Context context) {
        return preferences(context).getLong(KEY_TOTAL_CLEANED_SIZE, 0);
    }

    public static void setTotalCleanedSize(Context context, long size) {
        // This overwrites the total; the new size must already include the old total.
        preferences(context).edit().putLong(KEY_TOTAL_CLEANED_SIZE, size).apply();
    }

    /** The trash found but left after the last scan or clean. */
    public static void setLastTrashSize(Context context, long size) {
        preferences(context).edit().putLong(KEY_LAST_TRASH_SIZE, size).apply();
    }

    private static SharedPreferences preferences(Context context) {
        // A file apart from ScanPaths' trash_scan_paths; apply writes in the background, but reads
        // in this process see the value at once.
        return context.getSharedPreferences("trash_scan", Context.MODE_PRIVATE);
    }
}
