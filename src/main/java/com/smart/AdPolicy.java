package com.smart;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Whether the ad tools may act; on unless it has been turned off.
 */
public class AdPolicy {

    private static final String KEY_ENABLED = "enabled";

    private final SharedPreferences preferences;

    public AdPolicy(Context context) {
        preferences = context.getSharedPreferences("ad_policy", Context.MODE_PRIVATE);
    }

    public boolean isEnabled() {
        return preferences.getBoolean(KEY_ENABLED, true);
    }
}
