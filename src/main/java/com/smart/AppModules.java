package com.smart;

import com.tools.app.AppApplication;

/**
 * The cleaner's modules: its stored values, ad config, referrer submitter, task marks, identity,
 * app monitor and analytics.
 */
public class AppModules extends BaseModules {

    private final AppPreferences prefs;
    private final AppAdConfig adConfig;
    private final AppInfoProvider appInfoProvider = new AppInfoProvider();
    private final ReferrerSubmitter referrerSubmitter;
    private final TaskMarkFactory referrerMarkFactory = new TaskMarkFactory();
    private final AppInfoMonitor appInfoMonitor = new AppInfoMonitor();

    public AppModules(AppApplication application) {
        // The fields below are built from the same application object.
        super(application);
        prefs = new AppPreferences(application);
        adConfig = new AppAdConfig(application);
        // appInfoProvider is already set here, since field initializers run before the constructor
        // body.
        referrerSubmitter = new ReferrerSubmitter(application, appInfoProvider);
    }

    public AppPreferences getPrefs() {
        return prefs;
    }

    public AppAdConfig getAdConfig() {
        return adConfig;
    }

    public ReferrerSubmitter getReferrerSubmitter() {
        return referrerSubmitter;
    }

    public TaskMarkFactory getReferrerMarkFactory() {
        return referrerMarkFactory;
    }

    public AppInfoProvider getAppInfoProvider() {
        return appInfoProvider;
    }

    public AppInfoMonitor getAppInfoMonitor() {
        return appInfoMonitor;
    }

    public Analytics getAnalytics() {
        // The one shared Analytics, not a copy owned by the modules.
        return Analytics.getInstance();
    }
}
