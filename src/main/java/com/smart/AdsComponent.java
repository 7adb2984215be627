package com.smart;

import com.hm.adsbuisiness.AdsModule;
import com.hm.base.android.mob.AMApplication;

/**
 * The parts of the ads module.
 */
public class AdsComponent {

    private final AdsSettings settings = new AdsSettings();
    private final AdsLoader adsLoader = new AdsLoader();
    private final AdsStats adsStats = new AdsStats();
    private final AdLoader adLoader;

    public AdsComponent(AMApplication application, AdsModule module) {
        ServiceProvider provider = application.getServiceProvider();
        // With no service provider the loader gets a null service. It is still built, so
        // getAdLoader never returns null.
        adLoader = new AdLoader(application, provider == null ? null : provider.getService(), module);
    }

    public AdsSettings getSettings() {
        return settings;
    }

    public AdsLoader getAdsLoader() {
        return adsLoader;
    }

    public AdLoader getAdLoader() {
        return adLoader;
    }

    public AdsStats getAdsStats() {
        return adsStats;
    }

    /** The channel is one value for the whole app: AdManager keeps it. */
    public AdManager getChannelManager() {
        return AdManager.getInstance();
    }
}
