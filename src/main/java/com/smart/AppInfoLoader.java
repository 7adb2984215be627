package com.smart;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.hm.base.android.mob.AMApplication;

/**
 * Reads an installed app's name and icon.
 */
public final class AppInfoLoader {

    private AppInfoLoader() {
    }

    /** @throws PackageManager.NameNotFoundException when the app is not installed */
    public static RunAppInfo loadAppInfo(String packageName) throws PackageManager.NameNotFoundException {
        // Null is reported as not installed instead of failing later, so callers catch only one
        // exception.
        if (packageName == null) {
            throw new PackageManager.NameNotFoundException();
        }
        PackageManager manager = AMApplication.getInstance().getPackageManager();
        // Throws for an app that is not installed. The label and icon both come from this one
        // ApplicationInfo.
        ApplicationInfo info = manager.getApplicationInfo(packageName, 0);
        return new RunAppInfo(packageName, manager.getApplicationLabel(info).toString(),
                manager.getApplicationIcon(info));
    }
}
