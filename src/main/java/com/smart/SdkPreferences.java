package com.smart;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The ad SDK's stored values.
 */
public class SdkPreferences implements AdsApi {

    private static final String KEY_DEVICE_ID = "device_id";

    private final SharedPreferences preferences;

    public SdkPreferences(Context context) {
        // A file of its own, so these keys never mix with the app's other preferences.
        preferences = context.getSharedPreferences("hm_ads_sdk", Context.MODE_PRIVATE);
    }

    /** Null until one has been stored. */
    @Override
    public String getDeviceId() {
        return preferences.getString(KEY_DEVICE_ID, null);
    }

    @Override
    public void setDeviceId(String deviceId) {
        // apply writes in the background; getDeviceId sees the new value at once.
        preferences.edit().putString(KEY_DEVICE_ID, deviceId).apply();
    }
}
