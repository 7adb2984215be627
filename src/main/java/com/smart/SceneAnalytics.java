package com.smart;

import com.hm.base.android.mob.AMApplication;

/**
 * Logs a step on a scene's page (opened, acted on), by the ad slot the page leads to.
 */
public final class SceneAnalytics {

    private SceneAnalytics() {
    }

    /**
     * Every page step is one event, told apart only by the placement's key.
     */
    public static void track(AdPlacement placement) {
        AnalyticsLogger.logEvent(AMApplication.getInstance(), "scene", "track", placement.getKey());
    }
}
