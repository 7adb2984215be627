package com.smart;

import android.content.Context;
import android.content.SharedPreferences;

import com.hm.base.android.mob.AMApplication;

/**
 * The swipe feature's stored switches: whether it is on (off until the user turns it on) and
 * whether its guide is still to show.
 */
public class Config {

    private static Config instance;

    private final Context context;
    private final SharedPreferences preferences;

    private Config(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("swipe_config", Context.MODE_PRIVATE);
    }

    public static synchronized Config getInstance(Context context) {
        // Rebuilt when the application context is another one, so the preferences always come from
        // the current one.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new Config(context.getApplicationContext());
        }
        return instance;
    }

    public static Config getInstance() {
        return getInstance(AMApplication.getInstance());
    }

    public boolean isEnabled() {
        // Off by default: only setEnabled(true) turns the feature on.
        return preferences.getBoolean("enabled", false);
    }

    public void setEnabled(boolean enabled) {
        // apply writes to disk in the background, and a read right after already sees the new
        // value.
        preferences.edit().putBoolean("enabled", enabled).apply();
    }

    public boolean isGuideNeeded() {
        return preferences.getBoolean("guide_needed", true);
    }

    public void setGuideNeeded(boolean needed) {
        preferences.edit().putBoolean("guide_needed", needed).apply();
    }
}
