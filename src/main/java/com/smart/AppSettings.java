package com.smart;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's switches, stored; off until turned on, but for smart charging, which is on until
 * turned off (its settings are reached only from its own page).
 */
public class AppSettings {

    private final SharedPreferences preferences;

    public AppSettings(Context context) {
        preferences = context.getSharedPreferences("app_settings", Context.MODE_PRIVATE);
    }

    public boolean isEnabled(SettingKey key) {
        // Smart charging reads as on until it has been stored as off; every other switch reads as
        // off until stored as on.
        return preferences.getBoolean(key.name(), key == SettingKey.SMART_CHARGING);
    }

    /** True when the user has turned on any switch. */
    public boolean isEnabled() {
        for (SettingKey key : SettingKey.values()) {
            // Reads with a false default, unlike isEnabled(key), so a smart charging switch never
            // stored does not count here.
            if (preferences.getBoolean(key.name(), false)) {
                return true;
            }
        }
        return false;
    }

    public void setEnabled(SettingKey key, boolean enabled) {
        preferences.edit().putBoolean(key.name(), enabled).apply();
    }
}
