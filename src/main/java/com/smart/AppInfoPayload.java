package com.smart;

import android.graphics.drawable.Drawable;

/**
 * An app that was installed or removed: its package, what the ads show of it, and the action.
 */
public class AppInfoPayload {

    private final String packageName;
    private final String label;
    private final Drawable icon;
    /**
     * 0 means unknown, the same value AdSwitch.getInstallTime returns for a missing app.
     */
    private final long installTime;
    private final String action;

    public AppInfoPayload(String packageName, String action) {
        // No label or icon, and an install time of 0, for when only the package and action are
        // known.
        this(packageName, null, null, 0, action);
    }

    public AppInfoPayload(String packageName, String label, Drawable icon, long installTime, String action) {
        this.packageName = packageName;
        this.label = label;
        this.icon = icon;
        this.installTime = installTime;
        this.action = action;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAction() {
        return action;
    }
}
