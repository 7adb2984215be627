package com.smart;

import android.os.Build;

/**
 * Which Android the device runs.
 */
public final class SdkVersion {

    private SdkVersion() {
    }

    public static boolean hasHoneycomb() {
        // True on API level 11 and above.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }
}
