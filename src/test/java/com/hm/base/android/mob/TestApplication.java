package com.hm.base.android.mob;

import android.os.Message;

import com.hm.base.android.mob.task.mark.ATaskMark;
import com.mobiexpertlab.smartclean.R;
import com.smart.AdConfig;
import com.smart.TaskResult;
import com.tools.cleanmaster.CleanApplication;

/** The host application for tests of the app core, with the app's module and service lists. */
public class TestApplication extends CleanApplication {

    @Override
    protected void initDeviceInfo() {
    }

    @Override
    protected void initAppInfo() {
    }

    @Override
    protected void handleDebugMessage(Message msg) {
    }

    @Override
    public int getModulesXml() {
        return R.xml.modules;
    }

    @Override
    public int getServicesXml() {
        return R.xml.services;
    }

    @Override
    public AdConfig provideAdConfig() {
        return new AdConfig(this);
    }

    @Override
    public String getCustomChannel() {
        return null;
    }

    @Override
    public void onTaskFinished(ATaskMark mark, TaskResult result, Object data) {
    }
}
