package com.smart;

import android.os.Build;
import android.util.DisplayMetrics;

/**
 * Facts about the device.
 */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    /** The second ABI the device runs, or null. */
    public static String getSecondaryCpuAbi() {
        // From Lollipop on, the supported ABIs come as a list in order of preference, so the
        // second is index 1. Older releases keep it in a separate field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return Build.SUPPORTED_ABIS.length > 1 ? Build.SUPPORTED_ABIS[1] : null;
        }
        return Build.CPU_ABI2;
    }

    public static float getDensity(DisplayMetrics metrics) {
        return metrics.density;
    }
}
