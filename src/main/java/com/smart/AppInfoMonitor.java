package com.smart;

/**
 * Hears of each app that is installed or removed.
 */
public class AppInfoMonitor {

    /**
     * Empty, so every event is taken and dropped.
     */
    public void onAppInfo(AppInfoPayload payload) {
    }
}
