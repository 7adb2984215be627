package com.smart;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

/**
 * Free and used space on the external storage.
 */
public final class StorageUtils {

    private StorageUtils() {
    }

    public static boolean hasEnoughSpace(long bytes) {
        try {
            // StatFs throws IllegalArgumentException for a path it cannot read.
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
            // Strictly more: exactly the asked amount free counts as not enough.
            return stat.getAvailableBytes() > bytes;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /** The share of the storage in use, 0..1; 0 when it cannot be read. */
    public static float getUsedPercent(Context context) {
        try {
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
            long total = stat.getTotalBytes();
            // Example: 64 GB total with 16 GB free gives 0.75.
            return total <= 0 ? 0 : (total - stat.getAvailableBytes()) / (float) total;
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }
}
