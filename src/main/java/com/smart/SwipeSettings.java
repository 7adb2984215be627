package com.smart;

import android.content.Context;
import android.content.SharedPreferences;

import com.hm.base.android.mob.AMApplication;

/**
 * The swipe menu's settings: whether the feature is on by default, before the user chooses.
 */
public class SwipeSettings {

    private static SwipeSettings instance;

    private final Context context;
    private final SharedPreferences preferences;
    private boolean defaultEnabled;

    private SwipeSettings(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("swipe_settings", Context.MODE_PRIVATE);
        // true until the user has chosen.
        defaultEnabled = preferences.getBoolean("default_enabled", true);
    }

    public static synchronized SwipeSettings getInstance() {
        // Rebuilt when the application instance is a different one, so the preferences always come
        // from the current instance.
        if (instance == null || instance.context != AMApplication.getInstance()) {
            instance = new SwipeSettings(AMApplication.getInstance());
        }
        return instance;
    }

    public void setDefaultEnabled(boolean enabled) {
        defaultEnabled = enabled;
        // The field changes at once; apply writes the file in the background.
        preferences.edit().putBoolean("default_enabled", enabled).apply();
    }
}
