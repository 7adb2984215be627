/*
 * Converts density-independent sizes to pixels using the system-wide display metrics rather than
 * any activity's own resources.
 */
package com.pridefen.videoads.display;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public class DisplayUtils {

    public static DisplayMetrics getDisplayMetrics(){
       return Resources.getSystem().getDisplayMetrics();
    }

    public static float toPixels(float f) {
        return f * getDensity();
    }

    public static int toPixelsInt(float f) {
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: at density
        // 2.625, 10 becomes 26.25, then 26.75, then 26.
        return (int)(0.5F + toPixels(f));
    }

    private static float getDensity()
    {
        return getDisplayMetrics().density;
    }
}
