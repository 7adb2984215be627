package com.smart;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/**
 * An installed app in the swipe menu; a tap starts it.
 */
public class AppItem extends SwipeItem {

    private final PackageManager packageManager;
    private final ActivityInfo activity;
    private final boolean removable;

    /**
     * removable is the reverse of isFixed().
     */
    AppItem(PackageManager packageManager, ActivityInfo activity, boolean removable) {
        this.packageManager = packageManager;
        this.activity = activity;
        this.removable = removable;
    }

    /** The apps that have a launcher entry, but this one. */
    static List<AppItem> launchable(Context context, boolean removable) {
        PackageManager manager = context.getPackageManager();
        // The launcher's own intent. An app with several launcher entries appears once for each
        // entry.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<AppItem> apps = new ArrayList<>();
        for (ResolveInfo info : manager.queryIntentActivities(launcher, 0)) {
            // Compared by package, so every entry of this app is left out.
            if (!context.getPackageName().equals(info.activityInfo.packageName)) {
                apps.add(new AppItem(manager, info.activityInfo, removable));
            }
        }
        return apps;
    }

    public String getPackageName() {
        return activity.packageName;
    }

    @Override
    public String getName() {
        // The label and icon are loaded again on each call, not kept.
        return activity.loadLabel(packageManager).toString();
    }

    @Override
    public Drawable getIcon() {
        return activity.loadIcon(packageManager);
    }

    @Override
    public boolean isFixed() {
        return !removable;
    }

    @Override
    public void open(Context context) {
        // setClassName starts this exact activity. NEW_TASK is needed when the context is not an
        // Activity. RESET_TASK_IF_NEEDED reuses the app's existing task the way a launcher start
        // does.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(activity.packageName, activity.name)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // Throws ActivityNotFoundException if the app was removed after the list was built.
        context.startActivity(intent);
    }
}
