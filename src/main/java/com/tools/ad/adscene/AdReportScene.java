/*
 * Adds analytics reporting to the strategy scene's ad callbacks. Each overridden hook sends one
 * AnalyticsLogger event, keyed by the ad key or by the placement's entrance. Every hook is skipped
 * while getReportEnabled returns false. The protected directMode flag, which subclasses may set,
 * changes the request event from the entrance-based one to the direct event keyed by ad key. It
 * also suppresses the queue-reset event.
 */
package com.tools.ad.adscene;

import android.support.annotation.Keep;

import com.hm.base.android.mob.AMApplication;
import com.smart.AdPlacement;
import com.smart.AdType2;
import com.smart.AnalyticsLogger;

/**
 * 支持报表的广告场景
 */
public abstract class AdReportScene extends AdStrategyScene {
    /**
     * Defaults to true, so a new scene reports until setReportEnabled(false) is called.
     */
    private boolean reportEnabled = true;
    protected boolean directMode = false;

    @Keep
    public AdReportScene(AMApplication application, AdPlacement adPlace) {
        super(application, adPlace);
    }

    @Override
    protected void onAdClicked(AdType2 type) {
        if (getReportEnabled()) {
            AnalyticsLogger.logClick(application, getAdKey(), type);
        }
    }

    @Override
    protected void onAdOpened2(AdType2 type) {
        if (getReportEnabled()) {
            // An open logs two events in this order: first the entrance, then the opened event for
            // the ad key.
            AnalyticsLogger.logEntrance(application, adPlace.getEntrance());
            AnalyticsLogger.logOpened(application, getAdKey(), type);
        }
    }

    @Override
    protected void onAdRequested(AdType2 type) {
        if (directMode) {
            if (getReportEnabled()){
                AnalyticsLogger.logDirectRequested(application, getAdKey(), type);
            }
        } else {
            if (getReportEnabled()){
                AnalyticsLogger.logRequested(application, adPlace.getEntrance(), type);
            }

        }
    }

    @Override
    protected void onAdFailed(AdType2 type, int errorCode) {
        if (getReportEnabled()){
            AnalyticsLogger.logFailed(application, getAdKey(), type, errorCode);
        }
    }

    @Override
    protected void onAdPrepared(AdType2 type) {
        if (getReportEnabled()){
            AnalyticsLogger.logPrepared(application, getAdKey(), type);
        }
    }

    @Override
    protected void onQueueReset() {
        // The parent's reset always runs first, whatever the report switch or directMode say.
        super.onQueueReset();
        if (!directMode) {
            if (getReportEnabled()){
                AnalyticsLogger.logQueueReset(application, adPlace.getEntrance());
            }
        }
    }

    /**
     * @return true 要输出报表，否则不输出
     */
    public boolean getReportEnabled() {
        return reportEnabled;
    }

    public void setReportEnabled(boolean reportEnabled) {
        this.reportEnabled = reportEnabled;
    }
}
