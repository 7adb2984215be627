package com.smart;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.hm.base.android.mob.AMApplication;

/**
 * Reads one of the app's ids from its manifest meta-data.
 */
public final class IdResolver {

    private IdResolver() {
    }

    /** The value, or null when the manifest has none. */
    public static String resolve(String name) {
        AMApplication app = AMApplication.getInstance();
        try {
            ApplicationInfo info = app.getPackageManager()
                    .getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            Object value = metaData == null ? null : metaData.get(name);
            // A number in the manifest comes back as an Integer or Float, so it is turned into
            // text here.
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            // A package not found gives null, the same as a missing key.
            return null;
        }
    }
}
