package com.hm.adsbuisiness;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Message;

import com.hm.base.android.mob.AMApplication;
import com.smart.AdsStats;
import com.smart.AdsComponent;
import com.smart.AdsSettings;
import com.smart.AdLoader;
import com.smart.AdsLoader;
import com.smart.AbstractAdModule;

public class AdsModule extends AbstractAdModule {

    private AdsComponent adapter;
    private boolean facebookInstalled;
    private boolean started = false;

    public AdsModule(AMApplication context, String modId) {
        super(context, modId);
    }

    public void start() {
        this.started = true;
    }

    public boolean isStarted() {
        return this.started;
    }

    public boolean isFacebookInstalled() {
        return facebookInstalled;
    }

    @Override
    protected void onInit() throws Exception {
        adapter = new AdsComponent(application, this);
        facebookInstalled = checkFacebookInstalled(application);
    }


    @Override
    public void onStop() {

    }

    @Override
    protected void onPreInit() throws Exception {

    }

    @Override
    protected void onPostInit() throws Exception {

    }


    @Override
    protected void handleMessage(Message message) {

    }

    public AdsComponent getAdapter() {
        return this.adapter;
    }

    public AdsSettings getAdsSettings() {
        return adapter.getSettings();
    }

    public AdsLoader getAdsLoader() {
        return getAdapter().getAdsLoader();
    }

    public AdLoader getAdLoader() {
        return getAdapter().getAdLoader();
    }

    public void setChannel(String channel) {
        adapter.getChannelManager().setChannel(channel);
    }

    public AdsStats getAdsStats() {
        return getAdapter().getAdsStats();
    }

    private static boolean checkFacebookInstalled(Context context) {
        PackageInfo info = null;
        try {
            info = context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
        } catch (PackageManager.NameNotFoundException e) {

        }

        return info != null;
    }
}
