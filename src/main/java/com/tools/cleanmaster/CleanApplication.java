package com.tools.cleanmaster;

import android.content.pm.ApplicationInfo;
import android.os.Message;

import com.elvodex.SwipeMgr;
import com.hm.base.android.mob.AMApplication;
import com.smart.AdConfig;
import com.smart.AdManager;
import com.smart.AdState;
import com.smart.BaseAppInfo;
import com.smart.BatteryMonitor;
import com.smart.BaseModules;
import com.smart.BaseTaskMarkFactory;
import com.smart.Analytics;
import com.smart.AppManagers;
import com.smart.AppSettings;
import com.smart.FeedbackManager;
import com.smart.LaunchState;
import com.smart.MessageIds;
import com.smart.ModuleManager;
import com.smart.TaskCallback;
import com.smart.TriggerService;
import com.smart.UserSettings;
import com.tools.ad.ADModule;

/**
 * The cleaner's application: its settings, feedback state and analytics switch, over the app
 * core. Its subclass gives the module and service lists and fills the device and app info.
 */
public abstract class CleanApplication extends AMApplication implements TaskCallback {

    /**
     * These fields stay null until onInit has run; the final ones are ready once the object
     * exists.
     */
    private AppSettings settings;
    private FeedbackManager feedbackManager;
    private final ModuleManager moduleManager = new ModuleManager();
    private final AdState adState = new AdState();
    private TriggerService triggerService;
    private UserSettings userSettings;
    private final LaunchState launchState = new LaunchState();
    private BatteryMonitor batteryMonitor;

    public static CleanApplication getInstance() {
        return (CleanApplication) AMApplication.getInstance();
    }

    @Override
    protected void onInit() throws Exception {
        // Modules are made before anything else, so the steps below and getBaseModules find them.
        createModules();
        settings = new AppSettings(this);
        feedbackManager = new FeedbackManager(this);
        triggerService = new TriggerService(this);
        userSettings = new UserSettings(this);
        // Takes the settings, so it must come after they are made.
        batteryMonitor = new BatteryMonitor(this, settings);
        SwipeMgr.onAppStart(this);
        // Device and app info come last, from the subclass; an exception from either ends onInit.
        initDeviceInfo();
        initAppInfo();
    }

    /** Makes the app's modules; getBaseModules gives them afterwards. */
    protected abstract BaseModules createModules();

    protected abstract BaseModules getBaseModules();

    public abstract BaseTaskMarkFactory provideTaskMarkFactory();

    public abstract BaseAppInfo provideAppInfo();

    protected abstract void initDeviceInfo() throws Exception;

    protected abstract void initAppInfo() throws Exception;

    /**
     * A loaded result-page ad makes the ad state ready. Debug messages are handled in debuggable
     * builds only.
     */
    @Override
    protected void handleMessage(Message msg) {
        // This class only ever sets the state ready, never back.
        if (msg.what == MessageIds.Messages.msg_ad_common_scene_loaded) {
            adState.setReady(true);
        }
        // Reads the installed app's debuggable flag at run time, so a release build never passes
        // debug messages on.
        if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            handleDebugMessage(msg);
        }
    }

    protected abstract void handleDebugMessage(Message msg);

    public abstract int getModulesXml();

    public abstract int getServicesXml();

    public abstract String getCustomChannel();

    /** The ad configuration that the ad module follows. */
    public abstract AdConfig provideAdConfig();

    @Override
    public int getModulesResId() {
        // The core asks for the module list by this id, which the subclass gives as getModulesXml.
        return getModulesXml();
    }

    @Override
    public int getStateConfigResId() {
        // The core's state config is the services list.
        return getServicesXml();
    }

    public AppSettings getConfig() {
        return settings;
    }

    /** The same settings as getConfig, for the callers that change them. */
    public AppSettings getConfigEditor() {
        return settings;
    }

    /** The ad module, which loads and gives out the slots' ads. */
    public ADModule getAdController() {
        // A module under this name that is not an ADModule throws ClassCastException; a null
        // passes the cast and fails later at the caller.
        return (ADModule) getModule("ad_module");
    }

    /** The ad module's scenes, by slot. */
    public ADModule.SceneManager getAdManager() {
        // Fails with NullPointerException when there is no ad module.
        return getAdController().getSceneManager();
    }

    /** The install channel, one value for the whole app. */
    public String getChannel() {
        return AdManager.getInstance().getChannel();
    }

    /** The stores the debug menu changes: the channel and the ads' stored values. */
    public AppManagers getManagers() {
        // A new AppManagers on each call, over the ad module's one policy.
        return new AppManagers(getAdController().getAdPolicy());
    }

    public AdState getAdState() {
        return adState;
    }

    public TriggerService getTriggerService() {
        return triggerService;
    }

    public UserSettings getUserSettings() {
        return userSettings;
    }

    public BatteryMonitor getBatteryMonitor() {
        return batteryMonitor;
    }

    public LaunchState getLaunchState() {
        return launchState;
    }

    public ModuleManager getModuleManager() {
        return moduleManager;
    }

    public FeedbackManager getFeedbackManager() {
        return feedbackManager;
    }

    public void setAnalyticsEnabled(boolean enabled) {
        Analytics.getInstance().setEnabled(enabled);
    }
}
