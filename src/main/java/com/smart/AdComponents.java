package com.smart;

import com.hm.adsbuisiness.AdsModule;
import com.hm.adtools.AdToolsModule;
import com.hm.base.android.mob.AMApplication;

/**
 * The parts of the ad tools module.
 */
public class AdComponents {

    private final AdPolicy policy;
    private final AdLoader loader;
    private final AdTracker tracker = new AdTracker();
    private final AdCache cache = new AdCache();
    private final AdDownloader downloader = new AdDownloader();
    private final AdRecorder recorder = new AdRecorder();
    private final AdSettings settings = new AdSettings();
    private final AdStats stats = new AdStats();

    public AdComponents(AMApplication application, AdToolsModule module) {
        policy = new AdPolicy(application);
        // With no service provider, the loader gets a null service.
        ServiceProvider provider = application.getServiceProvider();
        // The ads module is found by the name "ads_module". A module of another class there would
        // throw ClassCastException.
        loader = new AdLoader(application, provider == null ? null : provider.getService(),
                (AdsModule) application.getModule("ads_module"));
    }

    public AdPolicy getPolicy() {
        return policy;
    }

    public AdLoader getLoader() {
        return loader;
    }

    public AdTracker getTracker() {
        return tracker;
    }

    public AdCache getCache() {
        return cache;
    }

    public AdDownloader getDownloader() {
        return downloader;
    }

    public AdRecorder getRecorder() {
        return recorder;
    }

    public AdSettings getSettings() {
        return settings;
    }

    public AdStats getStats() {
        return stats;
    }
}
