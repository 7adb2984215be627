package com.hm.base.android.mob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.Message;

import com.hm.ads.sdk.HmAdsSDKApp;
import com.hm.ads.sdk.alive.ScheduleService;
import com.mobiexpertlab.smartclean.R;
import com.smart.AdManager;
import com.smart.BaseHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.tools.app.AppApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppCoreTest {

    private final AppApplication app = (AppApplication) RuntimeEnvironment.getApplication();

    @Test
    public void keeperStartSchedulesTheJobAndTheAlarm() {
        Intent start = new Intent("com.hm.aiosdk.KEEPER_ACTION_START_SERVICE").setPackage(app.getPackageName());
        Robolectric.buildService(MobStateService.class, start).create().startCommand(0, 1);

        List<JobInfo> jobs = ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs();
        assertEquals(1, jobs.size());
        assertEquals(1024, jobs.get(0).getId());
        assertEquals(ScheduleService.class.getName(), jobs.get(0).getService().getClassName());
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        assertEquals(AlarmManager.INTERVAL_HOUR * 3, shadowOf(alarms).getNextScheduledAlarm().getIntervalMs());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.getPackageManager()
                .getComponentEnabledSetting(new ComponentName(app, MobStateService.class)));
    }

    @Test
    public void scheduledJobRestartsTheServiceOnlyWhenItIsStopped() {
        shadowOf(app).clearStartedServices();
        ScheduleService job = Robolectric.buildService(ScheduleService.class).create().get();
        job.onStartJob(null);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals("com.hm.aiosdk.KEEPER_ACTION_START_SERVICE", started.getAction());

        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, MobStateService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(Collections.singletonList(running));
        job.onStartJob(null);
        assertNull(shadowOf(app).getNextStartedService());
    }

    private String referrerChannel(String referrer) {
        AdManager.getInstance().setChannel(AdManager.CHANNEL_ORGANIC);
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
                .setPackage(app.getPackageName()).putExtra("referrer", referrer));
        shadowOf(Looper.getMainLooper()).idle();
        return AdManager.getInstance().getChannel();
    }

    @Test
    public void referrerSetsTheChannelAndReachesTheApp() {
        assertEquals("10042", referrerChannel("utm_source=ads&cpro=10042"));
        assertEquals("utm_source=ads&cpro=10042", app.getPrefs().getReferrer());
        assertEquals("organic", referrerChannel("utm_source=google-play&utm_medium=organic"));
        assertEquals("other", referrerChannel("utm_source=partner&utm_medium=cpc"));
    }

    @Test
    public void sdkAppLoadsItsModulesAndKeepsTheHostAsInstance() {
        HmAdsSDKApp sdk = HmAdsSDKApp.create(app);

        assertNotNull(sdk.getAdsModule());
        assertTrue(sdk.getAdToolsModule().getPolicy().isEnabled());
        assertEquals("cpro", sdk.getComponentConfig().getChannelKey());
        assertSame(app, AMApplication.getInstance());
    }

    @Test
    public void messagesGoToHandlersInOrderUntilOneEndsThem() {
        List<String> seen = new ArrayList<>();
        shadowOf(Looper.getMainLooper()).idle();
        app.addHandler(new BaseHandler() {
            @Override
            public void handleMessage(Message msg) {
                seen.add("first " + msg.what);
                if (msg.what == 2) {
                    msg.arg1 = R.id.msg_mob_message_end;
                }
            }
        });
        BaseHandler second = new BaseHandler() {
            @Override
            public void handleMessage(Message msg) {
                seen.add("second " + msg.what);
            }
        };
        app.addHandler(second);

        app.sendEmptyMessage(1);
        app.sendEmptyMessage(2);
        shadowOf(Looper.getMainLooper()).idle();
        app.removeHandler(second);
        app.sendEmptyMessage(3);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(java.util.Arrays.asList("first 1", "second 1", "first 2", "first 3"), seen);
    }
}
