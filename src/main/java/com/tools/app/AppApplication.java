/*
 * Application subclass that wires app-specific modules, ad configuration, analytics and
 * install-referrer handling into the CleanApplication lifecycle. createModules builds the one
 * AppModules instance that every getter here reads through getModules. Startup runs the base init,
 * then AppsFlyer attribution, then the SDK, and the initDeviceInfo and initAppInfo hooks fill
 * device and app details. Runtime work arrives as Message objects in handleMessage, which logs
 * analytics events, starts activities, loads ad placements and stores or submits the install
 * referrer. A referrer stays pending in preferences until a submit task finishes with status 0,
 * which clears it.
 */
package com.tools.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Message;
import android.provider.Settings;
import android.support.multidex.MultiDex;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.hm.adtools.AdToolsModule;
import com.hm.base.android.mob.task.mark.ATaskMark;
import com.mobiexpertlab.smartclean.R;
import com.smart.AdPlacement;
import com.smart.GaEvent;
import com.smart.AppInfoPayload;
import com.smart.AutoCleaner;
import com.smart.SdkInitializer;
import com.smart.AppIds;
import com.smart.AppInfoMonitor;
import com.smart.AppModules;
import com.smart.AppAdConfig;
import com.smart.Analytics;
import com.smart.AppInfoProvider;
import com.smart.AppPreferences;
import com.smart.ReferrerSubmitter;
import com.smart.TaskMarkFactory;
import com.smart.SwipeGuide;
import com.smart.WeatherGuide;
import com.smart.IdResolver;
import com.smart.AppEnvironment;
import com.smart.ReinstallInfo;
import com.smart.AdConfig;
import com.smart.BaseModules;
import com.smart.DeviceInfo;
import com.smart.BaseAppInfo;
import com.smart.TaskResult;
import com.smart.BaseTaskMarkFactory;
import com.smart.DeviceUtils;
import com.smart.PermissionUtils;
import com.tools.ad.manager.InnerHookManager;
import com.tools.app.task.mark.SubmitReferrerTaskMark;
import com.tools.app.ui.activity.AppOuterActivity;
import com.tools.app.ui.activity.AutoCleanActivity;
import com.tools.app.ui.activity.SmartMonitorActivity;
import com.tools.cleanmaster.CleanApplication;

import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class AppApplication extends CleanApplication {

    /**
     * Assigned only in createModules; every getter below dereferences it through getModules, so
     * calling them before createModules has run throws a NullPointerException.
     */
    private AppModules modules;

    /**
     * The provide and get overrides answer base-class hooks from the same module set, so the base
     * class and this class share one ad config, task mark factory and app info object.
     */
    @Override
    public AdConfig provideAdConfig() {
        return getAdConfig();
    }

    @Override
    public BaseTaskMarkFactory provideTaskMarkFactory() {
        return getReferrerMarkFactory();
    }

    @Override
    public BaseAppInfo provideAppInfo() {
        return getAppInfoProvider();
    }

    @Override
    protected BaseModules getBaseModules() {
        return getModules();
    }

    @Override
    protected void attachBaseContext(Context base) {
        // MultiDex.install needs the base context to be attached, so it follows super; running it
        // this early lets classes in secondary dex files load during later startup.
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    protected BaseModules createModules() {
        modules = new AppModules(this);
        return modules;
    }

    @Override
    protected void onInit() throws Exception {
        // Base init runs first so modules and preferences exist before the AppsFlyer listener and
        // the SDK start using them.
        super.onInit();
        initAppsFlyer();
        initSdk();
    }

    @Override
    public void onTaskFinished(ATaskMark task, TaskResult taskresult, Object data) {
        // Only a referrer submission that ends with status 0 clears the pending referrer; any
        // other status leaves it stored so initAppInfo submits it again later, and other task
        // types are ignored.
        if (task instanceof SubmitReferrerTaskMark) {
            if (task.getTaskStatus() == 0) {
                getPrefs().setPendingReferrer("");
            }
        }
    }

    protected AppModules getModules() {
        return modules;
    }

    public AppPreferences getPrefs() {
        return getModules().getPrefs();
    }

    public AppAdConfig getAdConfig() {
        return getModules().getAdConfig();
    }

    public ReferrerSubmitter getReferrerSubmitter() {
        return getModules().getReferrerSubmitter();
    }

    public TaskMarkFactory getReferrerMarkFactory() {
        return getModules().getReferrerMarkFactory();
    }

    public AppInfoProvider getAppInfoProvider() {
        return getModules().getAppInfoProvider();
    }

    @Override
    protected void initDeviceInfo() throws Exception {
        // Device fields are filled before the develop-mode check, so debug tools come on only
        // after device info is complete.
        fillDeviceInfo(getDeviceInfo());
        initDevelopTools();
    }

    @Override
    protected void initAppInfo() throws Exception {
        fillAppInfo(getAppInfoProvider());

        // read the referrer still pending and submit it
        String referrerUrl = getPrefs().getPendingReferrer();
        // In develop mode the pending referrer is logged even when it is empty.
        if (getPrefs().isDevelopMode()) {
            Log.i("referrer", referrerUrl);
        }
        // An empty referrer means none was received or it was already submitted, so nothing is
        // submitted.
        if (!TextUtils.isEmpty(referrerUrl)) {
            // Uses the install time saved when the referrer arrived, not the current time, so a
            // retried submission still reports the original moment.
            long installTime = getPrefs().getInstallTime();
            SubmitReferrerTaskMark referrerTaskMark = getReferrerMarkFactory().createSubmitReferrerMark();
            getReferrerSubmitter().submit(this, referrerTaskMark,
                    referrerUrl, installTime);
        }
    }

    /**
     * Sends a GaEvent carried in msg.obj to analytics and returns true only for msg_ad_ga_record,
     * which ends handling. GaEvents under other message ids are still tracked, then fall through
     * to the switch in handleMessage.
     */
    private boolean handleAdMessage(Message msg){
        if (msg.obj != null && msg.obj instanceof GaEvent) {
            GaEvent gaModel = (GaEvent) msg.obj;
            // A negative value means the event has no value: -1 goes through trackEvent, while 0
            // is sent as a valued event with value 0.
            if (gaModel.getValue() >= 0) {
                trackEventWithValue(gaModel.getCategory(), gaModel.getAction(), gaModel.getLabel(),
                        gaModel.getValue());
            } else {
                trackEvent(gaModel.getCategory(), gaModel.getAction(), gaModel.getLabel());
            }

            if (msg.what == R.id.msg_ad_ga_record) {
                msg.arg1 = R.id.msg_mob_message_end;
                return true;
            }
        }

        return false;
    }

    @Override
    protected void handleMessage(Message msg) {
        // The base class sees every message first; the app-specific handling below runs after it.
        super.handleMessage(msg);
        // A consumed GA record skips the switch entirely.
        if (handleAdMessage(msg)) return;
        switch (msg.what) {
            case R.id.msg_ad_engine_outer_ad:
                // The auto cleaner runs only when the outer-ad message carries this exact string;
                // any other payload is ignored.
                if ("com.hm.aiosdk.DeamonAlarm".equals(msg.obj)) {
                    AutoCleaner.run(this, getConfig());
                }
                break;
            case R.id.msg_ad_auto_clean_scene_loaded:
                Intent autoCleanIntent = new Intent(this, AutoCleanActivity.class);
                // Starting an activity from the application context needs FLAG_ACTIVITY_NEW_TASK,
                // because there is no calling activity task to join.
                autoCleanIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(autoCleanIntent);
                msg.arg1 = R.id.msg_mob_message_end;
                break;
            case R.id.msg_ad_app_scene_loaded:
                Intent monitorIntent = new Intent(this, SmartMonitorActivity.class);
                monitorIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The ad type comes from arg2 and the entrance type from obj; a non-String obj
                // makes the cast throw.
                monitorIntent.putExtra("ad_type", msg.arg2);
                monitorIntent.putExtra("entrance_type", (String) msg.obj);
                startActivity(monitorIntent);
                msg.arg1 = R.id.msg_mob_message_end;
                break;
            case R.id.msg_ad_smart_monitor_app_info:
                // Assumes obj is an AppInfoPayload; the monitor is told about every payload, but
                // only install and removal actions load an ad placement.
                AppInfoPayload intentModel = (AppInfoPayload) msg.obj;
                getAppInfoMonitor().onAppInfo(intentModel);
                if (Intent.ACTION_PACKAGE_ADDED.equals(intentModel.getAction())) {
                    getAdController().getSceneManager().load(AdPlacement.APP_INSTALL);
                } else if (Intent.ACTION_PACKAGE_REMOVED.equals(intentModel.getAction())) {
                    getAdController().getSceneManager().load(AdPlacement.APP_UNINSTALL);
                }
                break;
            case R.id.msg_ad_need_activity:
                Intent outerIntent = new Intent(this, AppOuterActivity.class);
                outerIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(outerIntent);
                break;
            case R.id.msg_cleaner_develop_mode_enable:
                // The flag is persisted, so initDevelopTools and the referrer logging read it on
                // later startups.
                getPrefs().setDevelopMode(true);
                break;
            case R.id.msg_app_submit_referrer: {
                // Uses the permanent referrer, not the pending copy, so this can resubmit after a
                // successful submission cleared the pending one; an empty referrer submits nothing
                // but the message is still marked as ended.
                if (!getPrefs().getReferrer().isEmpty()) {
                    SubmitReferrerTaskMark referrerTaskMark = getReferrerMarkFactory().createSubmitReferrerMark();
                    getReferrerSubmitter().submit(this, referrerTaskMark,
                            getPrefs().getReferrer(), getPrefs().getInstallTime());
                }
                msg.arg1 = R.id.msg_mob_message_end;
                break;
            }
            case R.id.msg_weather_load_ad_hook:
                // Weather and swipe hooks follow two steps: a hook message loads the replace
                // placement, and a later loaded message passes the ad to InnerHookManager.
                getAdController().getSceneManager().load(AdPlacement.WEATHER_REPLACE);
                break;
            case R.id.msg_weather_click_hook:
                getAdController().getSceneManager().load(AdPlacement.WEATHER_FULL_SCREEN);
                break;
            case R.id.msg_weather_close_hook:
                getAdController().getSceneManager().load(AdPlacement.WEATHER_CLOSE);
                break;
            case R.id.msg_receive_true_user_info:
                submitTrueUserInfo();
                msg.arg1 = R.id.msg_mob_message_end;
                break;
            case R.id.msg_receive_reinstall_check_info:
                submitReinstallCheck();
                msg.arg1 = R.id.msg_mob_message_end;
                break;
            case R.id.msg_weather_replace_ad_loaded:
                try {
                    // Reflection failures from the hook are printed and dropped; this case leaves
                    // arg1 unchanged.
                    InnerHookManager.addAdToWeather(getAdController().getSceneManager().getAd(AdPlacement.WEATHER_REPLACE));
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.msg_swipe_load_ad_hook:
                getAdController().getSceneManager().load(AdPlacement.SWIPE_REPLACE);
                break;
            case R.id.msg_swipe_replace_ad_loaded:
                try {
                    InnerHookManager.addAdToSwipe(getAdController().getSceneManager().getAd(AdPlacement.SWIPE_REPLACE));
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.msg_receive_referrer_url:
                // The referrer is stored twice: the pending copy is cleared after a successful
                // submit, while the permanent copy stays for msg_app_submit_referrer.
                String referrerUrl = (String) msg.obj;
                trackEvent("data", "referrer", referrerUrl);
                long installTime = System.currentTimeMillis();
                getPrefs().setPendingReferrer(referrerUrl);
                getPrefs().setReferrer(referrerUrl);
                getPrefs().setInstallTime(installTime);
                trackEvent("data", "new_install", "10000702");
                // Without READ_PHONE_STATE no submission is made now; the pending referrer stays
                // stored for initAppInfo to submit later.
                if (PermissionUtils.hasPermission(this, "android.permission.READ_PHONE_STATE")) {
                    SubmitReferrerTaskMark referrerTaskMark = getReferrerMarkFactory().createSubmitReferrerMark();
                    getReferrerSubmitter().submit(this, referrerTaskMark,
                            referrerUrl, installTime);
                }
                // Ad enabling is recomputed here and again after the AppsFlyer channel update,
                // from the controller's current restriction state.
                getAdController().getAdConfig().setEnabled(!getAdController().isRestricted());
                msg.arg1 = R.id.msg_mob_message_end;
                break;
            case R.id.msg_weather_guide_show:
                // Each guide message builds a new guide and shows it; nothing keeps a reference to
                // it afterwards.
                WeatherGuide weatherGuide = new WeatherGuide(this);
                weatherGuide.show();
                break;
            case R.id.msg_swipe_guide_show:
                SwipeGuide swipeGuide = new SwipeGuide(this);
                swipeGuide.show();
                break;
        }
    }

    private void submitTrueUserInfo() {
        // Reports once per reported-state: nothing is sent when the adtools policy is off or the
        // state already says reported. The module looked up by name must be an AdToolsModule or
        // the cast throws.
        if (((AdToolsModule) getModule("adtools_module")).getPolicy().isEnabled()) {
            if (!AppEnvironment.getInstance().getTrueUserState().isReported()) {
                trackEvent("user", "trueUserInfo", AppEnvironment.getInstance().getTrueUserInfo());
            }
        }
    }

    private void submitReinstallCheck() {
        // Sends the reinstall check details only when they are marked available.
        ReinstallInfo reinstallInfo = AppEnvironment.getInstance().getReinstallInfo();
        if (reinstallInfo.isAvailable()) {
            trackEvent("user", "reinstall_check_info", reinstallInfo.getInfo());
        }
    }

    public AppInfoMonitor getAppInfoMonitor() {
        return getModules().getAppInfoMonitor();
    }

    @Override
    protected void handleDebugMessage(Message msg) {
    }

    protected Analytics getAnalytics() {
        return getModules().getAnalytics();
    }

    public void trackEvent(String category, String action, String label) {
        // With no analytics module the event is silently dropped; trackEventWithValue follows the
        // same rule.
        if (getAnalytics() == null) {
            return;
        }
        getAnalytics().sendEvent(category, action, label);
    }

    public void trackEventWithValue(String category, String action, String label, long value) {
        if (getAnalytics() == null) {
            return;
        }
        getAnalytics().sendEventWithValue(category, action, label, value);
    }

    private void initAppsFlyer() {
        try {
            // The listener keeps conversion and attribution data in preferences, and it may
            // rewrite the channel from the campaign name for organic or other installs.
            AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {
                @Override
                public void onInstallConversionDataLoaded(Map<String, String> map) {
                    String json = map.toString();
                    if (getPrefs().isDevelopMode()) {
                        Log.i("af_install", json);
                    }
                    try {
                        // Boolean.valueOf gives false for a missing key or any text other than
                        // true in any case, so only first launches are logged. If this block
                        // throws, the event is logged anyway.
                        boolean firstLaunch = Boolean.valueOf(map.get("is_first_launch"));
                        if (firstLaunch) {
                            trackEvent("data", "af_install", json);
                        }
                    } catch (Exception e) {
                        trackEvent("data", "af_install", json);
                    }
                    String channel = AppEnvironment.getInstance().getChannel();
                    //if has appsflyer campaign id.
                    if ((channel.equals("organic") || channel.equals("other")) && map.containsKey("campaign")) {
                        String afCampaign = map.get("campaign");
                        // For campaign "abc_10000702_xyz_7", the prefix is found at index 4, so
                        // the substring starts at 4 + 8 + 1 = 13, giving "xyz_7". The underscore
                        // at index 3 then trims it to "xyz". A campaign without the prefix leaves
                        // the channel unchanged.
                        int campaignIndexPrefix = afCampaign.indexOf("10000702_");
                        if(campaignIndexPrefix >= 0) {
                            // keep the part after the prefix, up to the next underscore
                            afCampaign = afCampaign.substring(campaignIndexPrefix +  "10000702".length() + "_".length());
                            int endIndex = afCampaign.indexOf("_");
                            // If no underscore follows, or one sits at the very start, the whole
                            // remainder after the prefix becomes the channel.
                            if (endIndex > 0) {
                                afCampaign = afCampaign.substring(0, endIndex);
                            }

                            AppEnvironment.getInstance().setChannel(afCampaign);
                            // The channel changed, so ad enabling is recomputed against the
                            // controller's restriction state.
                            AppApplication.this.getAdController().getAdConfig().setEnabled(!AppApplication.this.getAdController().isRestricted());
                        }
                    }
                    // The raw map text is saved on every callback, whether or not it is a first
                    // launch.
                    getPrefs().setAfInstallData(json);
                }

                @Override
                public void onInstallConversionFailure(String errorMessage) {
                    Log.d("AppsFlyerTest", "error getting conversion data: " + errorMessage);
                }

                @Override
                public void onAppOpenAttribution(Map<String, String> attributionData) {
                    StringBuffer sb = new StringBuffer();
                    Iterator<Map.Entry<String, String>> iterator = attributionData.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, String> entry = iterator.next();
                        sb.append(entry.getKey());
                        sb.append(":");
                        sb.append(entry.getValue());
                        if (iterator.hasNext())
                            sb.append(",");
                    }

                    // record json
                    getPrefs().setAfAttributionData(attributionData.toString());
                }


                // Attribution failures are ignored and no preference is written.
                @Override
                public void onAttributionFailure(String errorMessage) {

                }
            };

            // Init must come before startTracking; any exception from either is printed and
            // swallowed, so attribution problems never abort onInit.
            AppsFlyerLib.getInstance().init("", conversionListener, this);
            AppsFlyerLib.getInstance().startTracking(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initSdk() {
        SdkInitializer.init(this);
    }

    private void initDevelopTools() {
        // Debug tools turn on only when develop mode was saved by an earlier
        // msg_cleaner_develop_mode_enable.
        if (getPrefs().isDevelopMode()) {
            AppEnvironment.getInstance().enableDebugTools();
        }
    }

    @Override
    public int getModulesXml() {
        // These XML resource ids tell the base class which modules and services to declare.
        return R.xml.modules;
    }

    @Override
    public int getServicesXml() {
        return R.xml.services;
    }

    @SuppressLint("MissingPermission")
    private void fillDeviceInfo(DeviceInfo deviceInfo) throws Exception {
        AppPreferences prefs = getPrefs();
        // IMSI and device id are read only when READ_PHONE_STATE is granted; otherwise those
        // fields are not set.
        if (PermissionUtils.hasPermission(this, "android.permission.READ_PHONE_STATE")) {
            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            deviceInfo.setImsi(tm.getSubscriberId());
            String deviceId = prefs.getDeviceId();
            // The device id is read from telephony once and cached in preferences; later startups
            // reuse the stored value.
            if (deviceId == null) {
                deviceId = tm.getDeviceId();
                prefs.setDeviceId(deviceId);
            }
            deviceInfo.setDeviceId(deviceId);
        }

        // Wi-Fi lookup errors are caught so the remaining fields are still filled.
        try {
            WifiManager wm = (WifiManager) getSystemService(WIFI_SERVICE);
            WifiInfo wifiInfo = wm.getConnectionInfo();
            deviceInfo.setMacAddress(wifiInfo.getMacAddress());
        } catch (Exception e) {
            e.printStackTrace();
        }

        deviceInfo.setModel(android.os.Build.MODEL);
        deviceInfo.setBrand(android.os.Build.BRAND);
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // The operator name is URL-encoded, so "My Carrier" becomes "My+Carrier".
        deviceInfo.setOperatorName(java.net.URLEncoder.encode(tm.getSimOperatorName(), "UTF-8"));

        PackageInfo pkgInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        // Without package info the version falls back to name "1.0" and code 1.
        if (pkgInfo != null) {
            deviceInfo.setVersionName(pkgInfo.versionName);
            deviceInfo.setVersionCode(pkgInfo.versionCode);
        } else {
            deviceInfo.setVersionName("1.0");
            deviceInfo.setVersionCode(1);
        }
        deviceInfo.setOsRelease(android.os.Build.VERSION.RELEASE);
        deviceInfo.setSdkVersion(android.os.Build.VERSION.SDK);
        String primaryCpuAbi = android.os.Build.CPU_ABI;
        // A blank primary ABI is stored as the empty string.
        if (primaryCpuAbi == null || primaryCpuAbi.trim().length() == 0) {
            primaryCpuAbi = "";
        }

        String subCpuAbi = DeviceUtils.getSecondaryCpuAbi();
        // A blank secondary ABI is dropped, and a real one is joined with a bar, for example
        // "arm64-v8a|armeabi-v7a".
        if (subCpuAbi == null || subCpuAbi.trim().length() == 0) {
            subCpuAbi = null;
        }

        if (subCpuAbi != null) {
            primaryCpuAbi += "|" + subCpuAbi;
        }

        deviceInfo.setCpuAbi(primaryCpuAbi);

        WindowManager windowService = (WindowManager) getSystemService(WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowService.getDefaultDisplay().getMetrics(metrics);
        // Stored as width*height in pixels, for example "1080*1920".
        deviceInfo.setResolution("" + metrics.widthPixels + "*" + metrics.heightPixels);
        deviceInfo.setDensity(String.valueOf(DeviceUtils.getDensity(metrics)));

        // Offset in milliseconds at the current instant, including daylight saving; UTC+8 gives
        // 28800000.
        deviceInfo.setTimeZoneOffset(TimeZone.getDefault().getOffset(System.currentTimeMillis()));
        deviceInfo.setAndroidId(Settings.System.getString(getContentResolver(), Settings.System.ANDROID_ID));
    }

    private void fillAppInfo(AppInfoProvider appInfo) {
        // The language is stored as language-country, for example "en-US"; a locale with no
        // country yields "en-".
        Locale lang = getResources().getConfiguration().locale;
        appInfo.setAppId(IdResolver.resolve(AppIds.APP_ID));
        appInfo.setChannelId(IdResolver.resolve(AppIds.CHANNEL_ID));
        appInfo.setLanguage(lang.getLanguage() + "-" + lang.getCountry());
        // App and channel ids are resolved through IdResolver from the AppIds constants, and the
        // app info is always marked enabled.
        appInfo.setEnabled(true);
    }

    @Override
    public String getCustomChannel() {
        return null;
    }
}
