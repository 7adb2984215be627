package com.hm.ads.sdk;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.hm.adsbuisiness.AdsModule;
import com.hm.adtools.AdToolsModule;
import com.hm.base.android.mob.AMApplication;
import com.hm.base.android.mob.task.mark.ATaskMark;
import com.smart.AdsComponentFactory;
import com.smart.ModuleIds;
import com.smart.ExtraProvider;
import com.smart.BaseComponent;
import com.smart.DeviceInfo;
import com.smart.ComponentConfig;
import com.smart.TaskCallback;
import com.smart.AdsApi;
import com.smart.ServiceProvider;
import com.smart.DeviceUtils;
import com.smart.PermissionUtils;

import java.net.URLEncoder;
import java.util.TimeZone;

public class HmAdsSDKApp extends AMApplication {

    private Application application;

    private AdsComponentFactory adsComponent;


    public static HmAdsSDKApp create(Application application) {
        HmAdsSDKApp app = new HmAdsSDKApp();
        app.attachApplication(application);
        return app;
    }

    @Override
    public void attachApplication(Application application) {
        super.attachApplication(application);
        this.application = application;
    }

    public void dispatchMessage(Message ms) {
        if(this.application != null && this.application instanceof AMApplication) {
            ((AMApplication)this.application).sendMessage(ms);
        }
    }

    @Override
    public void onTaskResult(ATaskMark mark, TaskCallback cb, Object bundle) {

    }

    @Override
    protected void handleMessage(Message message) {

    }

    @Override
    protected void handleBackgroundMessage(Message message) {

    }

    @Override
    protected BaseComponent createComponent() {
        adsComponent = new AdsComponentFactory(this);

        return adsComponent;
    }

    public AdsApi getConfig() {
        return adsComponent.getAdsApi();
    }

    @Override
    public ServiceProvider getServiceProvider() {
        return null;
    }

    @Override
    public ComponentConfig getComponentConfig() {
        return adsComponent.getComponentConfig();
    }

    @Override
    protected void onInit() throws Exception {
        // The keeper service schedules the SDK's wake-up job and its outer alarm.
        Intent keeper = new Intent("com.hm.aiosdk.KEEPER_ACTION_START_SERVICE").setPackage(getPackageName());
        if (Build.VERSION.SDK_INT >= 26)
            startForegroundService(keeper);
        else
            startService(keeper);
        fillDeviceInfo(getDeviceInfo());
    }

    @Override
    protected void onPostInit() throws Exception {

    }

    @Override
    public int getModulesResId() {
        return ModuleIds.Res.hm_ads_modules;
    }

    @Override
    public String getExtraInfo() {
        return null;
    }

    @Override
    public int getOptionalResId() {
        return 0;
    }

    @Override
    public ExtraProvider getExtraProvider() {
        return null;
    }

    public AdsModule getAdsModule() {
        return (AdsModule)getModule("ads_module");
    }
    public AdToolsModule getAdToolsModule() {
        return (AdToolsModule)getModule("adtools_module");
    }

    private void fillDeviceInfo(DeviceInfo di) throws Exception {
        AdsApi appConfig = getConfig();
        if(PermissionUtils.hasPermission(this, Manifest.permission.READ_PHONE_STATE)) {
            TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);


            String imsi = tm.getSubscriberId();
            di.setImsi(imsi);


            String imei = appConfig.getDeviceId();
            if(imei == null) {
                imei = tm.getDeviceId();
                appConfig.setDeviceId(imei);
            }
            di.setDeviceId(imei);
        }


        try {
            WifiManager wifi = (WifiManager) getSystemService(WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            String mac = info.getMacAddress();
            di.setMacAddress(mac);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        di.setModel(Build.MODEL);
        di.setBrand(Build.BRAND);
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        String simOperatorName = telephonyManager.getSimOperatorName();
        di.setOperatorName(URLEncoder.encode(simOperatorName, "UTF-8"));

        PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        if(packageInfo != null) {
            di.setVersionName(packageInfo.versionName);
            di.setVersionCode(packageInfo.versionCode);
        }
        else {
            di.setVersionName("1.0");
            di.setVersionCode(1);
        }

        di.setOsRelease(Build.VERSION.RELEASE);
        di.setSdkVersion(Build.VERSION.SDK);

        String cpuABI = Build.CPU_ABI;
        if(cpuABI == null || cpuABI.trim().length() == 0)
            cpuABI = "";

        String extraABI = DeviceUtils.getSecondaryCpuAbi();
        if(extraABI == null || extraABI.trim().length() == 0)
            extraABI = null;

        if(extraABI != null)
            cpuABI = cpuABI + "|" + extraABI;

        di.setCpuAbi(cpuABI);


        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        di.setResolution(""+metrics.widthPixels+"*"+metrics.heightPixels);
        di.setDensity(String.valueOf(DeviceUtils.getDensity(metrics)));
        di.setTimeZoneOffset(TimeZone.getDefault().getOffset(System.currentTimeMillis()));
        di.setAndroidId(Settings.System.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
    }
}
