/*
 * An ad module that builds one AdComponents in onInit and exposes its policy, loader, tracker,
 * cache, downloader, recorder, settings and stats through getters. Messages and the start, stop
 * and destroy callbacks are accepted but do nothing. Every getter except getComponents goes
 * through the components field, so these getters must only be called after onInit has run.
 */
package com.hm.adtools;

import android.os.Message;

import com.hm.base.android.mob.AMApplication;
import com.smart.AbstractAdModule;
import com.smart.AdCache;
import com.smart.AdComponents;
import com.smart.AdDownloader;
import com.smart.AdLoader;
import com.smart.AdPolicy;
import com.smart.AdRecorder;
import com.smart.AdSettings;
import com.smart.AdStats;
import com.smart.AdTracker;

/**
 * 广告工具
 */
public class AdToolsModule extends AbstractAdModule {

    /**
     * Stays null until onInit; it is set once and never replaced.
     */
    private AdComponents components;

    public AdToolsModule(AMApplication context, String moduleId) {
        super(context, moduleId);
    }

    @Override
    protected void handleMessage(Message m) {
    }

    public AdPolicy getPolicy() {
        return getComponents().getPolicy();
    }

    public AdLoader getLoader() {
        return getComponents().getLoader();
    }

    public AdTracker getTracker() {
        return getComponents().getTracker();
    }

    public AdCache getCache() {
        return getComponents().getCache();
    }

    public AdDownloader getDownloader() {
        return getComponents().getDownloader();
    }

    public AdRecorder getRecorder() {
        return getComponents().getRecorder();
    }

    /**
     * Returns null before onInit, so the delegating getters would then throw NullPointerException.
     */
    public AdComponents getComponents() {
        return components;
    }

    public AdSettings getSettings() {
        return getComponents().getSettings();
    }

    public AdStats getStats() {
        return getComponents().getStats();
    }

    @Override
    protected void onInit() throws Exception {
        // Passes the module itself along with the application, so the components can reach back to
        // it.
        this.components = new AdComponents(application, this);
    }

    @Override
    protected void onStop() throws Exception {

    }

    @Override
    protected void onStart() throws Exception {

    }

    @Override
    public void onDestroy() {
    }
}
