package com.smart;

import com.hm.base.android.mob.AMApplication;

/**
 * Logs that the user acted on a page that leads to an ad slot.
 */
public final class SceneAnalytics {

    private SceneAnalytics() {
    }

    public static void track(AdPlacement placement) {
        AnalyticsLogger.logEvent(AMApplication.getInstance(), "scene", "click", placement.getKey());
    }
}
