package com.smart;

import com.tools.cleanmaster.CleanApplication;

/**
 * Counts one use of a function for the app's statistics, with the install channel.
 */
public class StatisticsController {

    private final CleanApplication application;
    private final String channel;
    private final int functionId;

    public StatisticsController(CleanApplication application, String channel, int functionId) {
        this.application = application;
        this.channel = channel;
        this.functionId = functionId;
    }

    public void report() {
        // The label is "functionId/channel", so one function's uses can be split by channel.
        AnalyticsLogger.logEvent(application, "function", "use", functionId + "/" + channel);
    }
}
