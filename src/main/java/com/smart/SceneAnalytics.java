package com.smart;

import com.hm.base.android.mob.AMApplication;

/**
 * Logs that a scene's page was shown.
 */
public final class SceneAnalytics {

    private SceneAnalytics() {
    }

    public static void track(AdPlacement placement) {
        AnalyticsLogger.logEvent(AMApplication.getInstance(), "scene", "show", placement.getKey());
    }
}
