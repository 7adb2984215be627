package com.smart;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Facts about installed packages.
 */
public final class PackageUtils {

    private PackageUtils() {
    }

    /** The version name, or "" when the package is not installed. */
    public static String getVersionName(Context context, String packageName) {
        try {
            String name = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
            // A null versionName and a package that is not installed both give "", so the two
            // cannot be told apart.
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
