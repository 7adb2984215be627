package com.smart;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

/**
 * The ads' trial switch, and what the ads show of an installed app. While the switch is on, ads
 * are loaded and logged again each time instead of being shown.
 */
public final class AdSwitch {

    /**
     * Not stored anywhere, so every new process starts with it off.
     */
    private static volatile boolean enabled;

    private AdSwitch() {
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    public static String getAppLabel(Context context, String packageName) {
        PackageManager manager = context.getPackageManager();
        try {
            return manager.getApplicationLabel(manager.getApplicationInfo(packageName, 0)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            // An app that is not installed shows under its package name.
            return packageName;
        }
    }

    public static Drawable getAppIcon(Context context, String packageName) {
        try {
            return context.getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            // Null when the app is not installed, so callers must allow for no icon.
            return null;
        }
    }

    public static long getInstallTime(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            // 0 when the app is not installed, which reads the same as an unknown time.
            return 0;
        }
    }
}
