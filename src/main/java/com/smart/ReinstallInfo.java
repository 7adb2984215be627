package com.smart;

/**
 * What is known of an earlier install of the app on this device.
 */
public class ReinstallInfo {

    private final String info;

    /** @param info when the earlier install was made, or null when there was none */
    public ReinstallInfo(String info) {
        this.info = info;
    }

    public boolean isAvailable() {
        // False when made with null: no earlier install is known.
        return info != null;
    }

    public String getInfo() {
        return info;
    }
}
