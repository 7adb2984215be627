package com.smart;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's ad configuration: whether ads and the features that carry them are on. They are on
 * unless the config turns them off.
 */
public class AdConfig {

    private final SharedPreferences preferences;

    public AdConfig(Context context) {
        preferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
    }

    public boolean isAdEnabled() {
        // Defaults to true, so ads stay on until setEnabled(false) is stored.
        return preferences.getBoolean("ad_enabled", true);
    }

    public void setEnabled(boolean enabled) {
        // apply() writes to disk in the background, but reads right after already see the new
        // value.
        preferences.edit().putBoolean("ad_enabled", enabled).apply();
    }
}
