package com.smart;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.List;

/**
 * The paths the last finished scan went through, kept so that a quick rescan can replay them.
 */
public final class ScanPaths {

    /** At one path every 100 ms, the replay lasts about 2 s. */
    private static final int MAX_PATHS = 20;

    private static final String KEY_PATHS = "paths";

    private ScanPaths() {
    }

    /** Empty when no scan has finished yet. */
    public static String[] getPaths(Context context) {
        String paths = preferences(context).getString(KEY_PATHS, "");
        // An empty string would split into one empty path, so it gives an empty array instead.
        return paths.isEmpty() ? new String[0] : paths.split("\n");
    }

    /** Keeps up to MAX_PATHS of the paths, spread evenly over them and in their order. */
    static void store(Context context, List<String> paths) {
        // With no paths, count is 0, the loop does not run and an empty string is stored.
        int count = Math.min(MAX_PATHS, paths.size());
        String[] kept = new String[count];
        for (int i = 0; i < count; i++) {
            // Spread evenly: with 50 paths, i = 1 takes index 2 and i = 19 takes 47; with 20 or
            // fewer, every path is kept.
            kept[i] = paths.get(i * paths.size() / count);
        }
        preferences(context).edit().putString(KEY_PATHS, TextUtils.join("\n", kept)).apply();
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("trash_scan_paths", Context.MODE_PRIVATE);
    }
}
