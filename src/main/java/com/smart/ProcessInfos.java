package com.smart;

import android.graphics.drawable.Drawable;

/**
 * What the function pages show of running apps.
 */
public final class ProcessInfos {

    private ProcessInfos() {
    }

    /** An app with the share of a resource it uses, in percent. */
    public static class AppEntry {
        public Drawable icon;
        public String label;
        /**
         * From 0 to 100.
         */
        public int percent;
    }
}
