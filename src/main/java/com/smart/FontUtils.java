package com.smart;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;

/**
 * The app's typefaces by type: 0 regular, 1 light, 2 medium, 3 condensed.
 */
public final class FontUtils {

    /**
     * The index into this array is the type number, so new families go at the end.
     */
    private static final String[] FAMILIES = {
            "sans-serif", "sans-serif-light", "sans-serif-medium", "sans-serif-condensed"};
    private static final Typeface[] TYPEFACES = new Typeface[FAMILIES.length];

    private FontUtils() {
    }

    /** The font families exist from Jelly Bean on. */
    public static boolean isFontEnabled(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    /** Returns null for an unknown type. */
    public static synchronized Typeface getTypeface(int type) {
        if (type < 0 || type >= FAMILIES.length) {
            return null;
        }
        // Each typeface is made once and kept. The synchronized method keeps two threads from
        // creating it twice.
        if (TYPEFACES[type] == null) {
            TYPEFACES[type] = Typeface.create(FAMILIES[type], Typeface.NORMAL);
        }
        return TYPEFACES[type];
    }
}
