package com.smart;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import com.hm.base.android.mob.AMApplication;

import java.util.List;

/**
 * Knows the app's processes.
 */
public final class ProcessManager {

    private static Context appContext;

    private ProcessManager() {
    }

    public static void init(Context context) {
        // The application context, so the static field does not hold an activity.
        appContext = context.getApplicationContext();
    }

    /** True in the app's main process. */
    public static boolean isMainProcess() {
        // Before init, the AMApplication instance is asked instead.
        return isMainProcess(appContext != null ? appContext : AMApplication.getInstance());
    }

    /** True in the process named after the package. */
    public static boolean isMainProcess(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    // Another process of the app has a name after the package name, so it does not
                    // match.
                    return context.getPackageName().equals(info.processName);
                }
            }
        }
        // With no list, or this process not in it, the process is taken as the main one.
        return true;
    }
}
