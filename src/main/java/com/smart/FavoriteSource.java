package com.smart;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.hm.base.android.mob.AMApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The user's favourite apps, stored by package. Until the user picks, the first four launchable
 * apps are the favourites.
 */
public class FavoriteSource implements ItemSource {

    private static final String KEY = "favorites";
    private static final int DEFAULT_COUNT = 4;

    private static SharedPreferences preferences() {
        return AMApplication.getInstance().getSharedPreferences("swipe_favorites", Context.MODE_PRIVATE);
    }

    static Set<String> packages() {
        String stored = preferences().getString(KEY, null);
        Set<String> packages = new LinkedHashSet<>();
        // A stored empty string means the user removed every favourite, and it stays empty. Only a
        // missing value gives the defaults.
        if (stored != null) {
            if (!stored.isEmpty()) {
                packages.addAll(Arrays.asList(stored.split(",")));
            }
        } else {
            // The defaults are the first four apps in launchable order. They are not written back
            // until store is called.
            for (AppItem app : AppItem.launchable(AMApplication.getInstance(), true)) {
                if (packages.size() < DEFAULT_COUNT) {
                    packages.add(app.getPackageName());
                }
            }
        }
        return packages;
    }

    static void store(Set<String> packages) {
        // Packages are joined with commas. An empty set stores an empty string, which reads back
        // as no favourites, not as the defaults.
        preferences().edit().putString(KEY, TextUtils.join(",", packages)).apply();
    }

    @Override
    public List getItems() {
        Set<String> packages = packages();
        List<Object> items = new ArrayList<>();
        // Items keep the launchable order, not the stored order. Stored packages that are no
        // longer launchable are left out.
        for (AppItem app : AppItem.launchable(AMApplication.getInstance(), true)) {
            if (packages.contains(app.getPackageName())) {
                items.add(app);
            }
        }
        return items;
    }
}
