package com.smart;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The apps that run in the background now, as the system lists their processes; this app and the
 * one in front are left out.
 */
public final class RunningAppScanner {

    private RunningAppScanner() {
    }

    /** @param skipSystem leave out the system's own apps */
    public static ArrayList<RunningApp> scan(Context context, boolean skipSystem) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        PackageManager packageManager = context.getPackageManager();
        ArrayList<RunningApp> apps = new ArrayList<>();
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        // No list gives an empty result.
        if (processes == null) {
            return apps;
        }
        Set<String> seen = new HashSet<>();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Lower importance numbers are more important, so this skips foreground processes.
            if (process.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    || process.pkgList == null) {
                continue;
            }
            for (String pkg : process.pkgList) {
                // seen.add fails for a package already met in an earlier process; its first
                // process is kept.
                if (pkg.equals(context.getPackageName()) || !seen.add(pkg)) {
                    continue;
                }
                try {
                    ApplicationInfo info = packageManager.getApplicationInfo(pkg, 0);
                    // System apps are left out only when skipSystem is true.
                    if (skipSystem && (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                        continue;
                    }
                    RunningApp app = new RunningApp();
                    app.packageName = pkg;
                    app.label = info.loadLabel(packageManager).toString();
                    app.icon = info.loadIcon(packageManager);
                    app.pid = process.pid;
                    apps.add(app);
                } catch (PackageManager.NameNotFoundException e) {
                    // a process whose package is gone is not an app to show
                }
            }
        }
        return apps;
    }

    /** Stops the apps' background processes. */
    public static void kill(Context context, List<RunningApp> apps) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (RunningApp app : apps) {
            // killBackgroundProcesses needs the KILL_BACKGROUND_PROCESSES permission and does not
            // stop apps in the foreground.
            manager.killBackgroundProcesses(app.packageName);
        }
    }
}
