/*
 * Stand-in for the DU weather SDK (not rebuilt here): a plain weather page made on this device,
 * with no weather service behind it. It calls the app's hooks (InnerHookManager) where the real
 * SDK's page was hooked: load-ad, click, URL jump and log.
 */
package com.daps.weather.base;

import android.app.Activity;

/** Keeps the forecast link the user asked for on the page's intent, under "mobile_link". */
public final class WeatherLinkUtils {

    private WeatherLinkUtils() {
    }

    public static void handleMobileLink(Activity activity, String link) {
        activity.getIntent().putExtra("mobile_link", link);
    }
}
