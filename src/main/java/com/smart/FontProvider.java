package com.smart;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The typefaces of the charging page: a light one for the clock, the regular one for the date.
 */
public final class FontProvider {

    private static FontProvider instance;

    private FontProvider() {
    }

    /**
     * Synchronized so that two threads calling at once get the same instance.
     */
    public static synchronized FontProvider getInstance(Context context) {
        if (instance == null) {
            instance = new FontProvider();
        }
        return instance;
    }

    public Typeface getTimeTypeface() {
        // Type 1 is the light family and type 0 the regular one, as FontUtils numbers them.
        return FontUtils.getTypeface(1);
    }

    public Typeface getDateTypeface() {
        return FontUtils.getTypeface(0);
    }
}
