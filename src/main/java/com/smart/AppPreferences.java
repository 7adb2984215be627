package com.smart;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored values: the install referrer and its time, develop mode, the attribution
 * data and the device id.
 */
public class AppPreferences {

    private final SharedPreferences preferences;

    public AppPreferences(Context context) {
        // All keys below live in the private file "app_prefs". Each setter uses apply(), so the
        // new value reads back at once in this process while the write to disk happens later.
        preferences = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    /** Empty until a referrer has come. */
    public String getReferrer() {
        return preferences.getString("referrer", "");
    }

    public void setReferrer(String referrer) {
        preferences.edit().putString("referrer", referrer).apply();
    }

    /** The referrer still to be submitted; empty once a submit has succeeded. */
    public String getPendingReferrer() {
        return preferences.getString("pending_referrer", "");
    }

    public void setPendingReferrer(String referrer) {
        preferences.edit().putString("pending_referrer", referrer).apply();
    }

    public long getInstallTime() {
        // 0 means no install time has been stored yet.
        return preferences.getLong("install_time", 0);
    }

    public void setInstallTime(long time) {
        preferences.edit().putLong("install_time", time).apply();
    }

    public boolean isDevelopMode() {
        return preferences.getBoolean("develop_mode", false);
    }

    public void setDevelopMode(boolean on) {
        preferences.edit().putBoolean("develop_mode", on).apply();
    }

    public void setAfInstallData(String data) {
        preferences.edit().putString("af_install_data", data).apply();
    }

    public void setAfAttributionData(String data) {
        preferences.edit().putString("af_attribution_data", data).apply();
    }

    /** Null until one has been stored. */
    public String getDeviceId() {
        // Unlike the string getters above, the default here is null, not empty, so callers must
        // check for null.
        return preferences.getString("device_id", null);
    }

    public void setDeviceId(String deviceId) {
        preferences.edit().putString("device_id", deviceId).apply();
    }
}
