package com.smart;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import com.hm.base.android.mob.AMApplication;

import java.util.List;

/**
 * Whether the app is in front.
 */
public final class AppState {

    private AppState() {
    }

    /** One of the app's screens is in front. */
    public static boolean isActive() {
        // The app counts as active whenever the application reports a current context.
        return AMApplication.getInstance().getCurrentContext() != null;
    }

    /** The app's process is the one in front. */
    public static boolean isAppForeground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        // The process list may come back null; that, like this process missing from the list,
        // gives false.
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == Process.myPid()) {
                    return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return false;
    }
}
