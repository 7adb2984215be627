package com.smart;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's switches, stored; off until turned on.
 */
public class AppSettings {

    private final SharedPreferences preferences;

    public AppSettings(Context context) {
        preferences = context.getSharedPreferences("app_settings", Context.MODE_PRIVATE);
    }

    public boolean isEnabled(SettingKey key) {
        return preferences.getBoolean(key.name(), false);
    }

    /** True when the user has turned on any switch. */
    public boolean isEnabled() {
        for (SettingKey key : SettingKey.values()) {
            if (isEnabled(key)) {
                return true;
            }
        }
        return false;
    }

    public void setEnabled(SettingKey key, boolean enabled) {
        preferences.edit().putBoolean(key.name(), enabled).apply();
    }
}
