package com.smart;

import android.os.Environment;
import android.os.StatFs;

/**
 * Free space on the external storage.
 */
public final class StorageUtils {

    private StorageUtils() {
    }

    public static boolean hasEnoughSpace(long bytes) {
        try {
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
            return stat.getAvailableBytes() > bytes;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
