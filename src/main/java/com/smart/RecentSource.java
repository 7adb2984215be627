package com.smart;

import android.content.pm.PackageManager;

import com.hm.base.android.mob.AMApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The apps used lately, as far as the system tells: the most recently installed or updated ones
 * first, nine at most.
 */
public class RecentSource implements ItemSource {

    private static final int MAX = 9;

    @Override
    public List getItems() {
        AMApplication app = AMApplication.getInstance();
        final PackageManager manager = app.getPackageManager();
        List<AppItem> apps = AppItem.launchable(app, false);
        // b before a gives the newest lastUpdateTime first.
        Collections.sort(apps, new Comparator<AppItem>() {
            @Override
            public int compare(AppItem a, AppItem b) {
                return Long.compare(updateTime(manager, b), updateTime(manager, a));
            }
        });
        // Copied off the subList view; fewer than nine apps are all kept, and none gives an empty
        // list.
        return new ArrayList<Object>(apps.subList(0, Math.min(MAX, apps.size())));
    }

    private static long updateTime(PackageManager manager, AppItem item) {
        try {
            // Looked up on each compare; a package gone meanwhile counts as time 0 and sorts last.
            return manager.getPackageInfo(item.getPackageName(), 0).lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
