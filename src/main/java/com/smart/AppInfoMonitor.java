package com.smart;

/**
 * Keeps the last app that was installed or removed, for the page that tells the user of it.
 */
public class AppInfoMonitor {

    private AppInfoPayload lastApp;

    public void onAppInfo(AppInfoPayload payload) {
        lastApp = payload;
    }

    /** Null until an app has been installed or removed. */
    public AppInfoPayload getLastApp() {
        return lastApp;
    }
}
