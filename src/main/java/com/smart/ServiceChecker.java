package com.smart;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * Tells whether a service of this app runs.
 */
public final class ServiceChecker {

    private ServiceChecker() {
    }

    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        // No list counts as not running.
        if (services == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : services) {
            // Class and package must both match, so a class of the same name in another app does
            // not count.
            if (className.equals(info.service.getClassName())
                    && context.getPackageName().equals(info.service.getPackageName())) {
                return true;
            }
        }
        return false;
    }
}
