package com.smart;

import android.content.Context;
import android.content.SharedPreferences;

import com.hm.base.android.mob.AMApplication;

/**
 * The swipe menu's settings: whether the feature is on by default, before the user chooses.
 */
public class Settings2 {

    private static Settings2 instance;

    private final Context context;
    private final SharedPreferences preferences;
    private boolean defaultEnabled;

    private Settings2(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("swipe_settings", Context.MODE_PRIVATE);
        defaultEnabled = preferences.getBoolean("default_enabled", true);
    }

    public static synchronized Settings2 getInstance() {
        if (instance == null || instance.context != AMApplication.getInstance()) {
            instance = new Settings2(AMApplication.getInstance());
        }
        return instance;
    }

    public void setDefaultEnabled(boolean enabled) {
        defaultEnabled = enabled;
        preferences.edit().putBoolean("default_enabled", enabled).apply();
    }
}
