package com.smart;

import android.graphics.drawable.Drawable;

/**
 * An installed app as a page shows it: its package, name and icon.
 */
public class RunAppInfo {

    /**
     * Identifies the app; name and icon are only for display.
     */
    public final String packageName;
    private final String appName;
    private final Drawable icon;

    public RunAppInfo(String packageName, String appName, Drawable icon) {
        this.packageName = packageName;
        this.appName = appName;
        this.icon = icon;
    }

    public String getAppName() {
        return appName;
    }

    /** Null when the app has none. */
    public Drawable getIcon() {
        return icon;
    }
}
