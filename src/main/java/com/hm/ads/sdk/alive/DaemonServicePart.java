package com.hm.ads.sdk.alive;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.hm.base.android.mob.AMApplication;
import com.hm.base.android.mob.MobStateService;
import com.smart.MobStateHandler;

public class DaemonServicePart implements MobStateHandler {

    private AMApplication imContext;
    private final static String TAG = "DaemonServicePart";

    private final static long WAKE_INTERVAL = 2 * 60 * 60 * 1000L; // 2小时
    private final static int SERVICE_ID = android.os.Process.myPid();


    public DaemonServicePart(AMApplication context) {
        imContext = context;
    }

    @Override
    public void handleServiceRequest(Intent intent, int startId) {
        String action = intent.getAction();
        if(TextUtils.isEmpty(action))
            return;
        switch (action) {
            case "com.hm.aiosdk.KEEPER_ACTION_START_SERVICE":
                startKeeperTimer();
                registerOuterAlarm();
                break;
        }
    }

    private void registerOuterAlarm() {
        Intent intent = new Intent("com.hm.aiosdk.DeamonAlarm");
        intent.setPackage(imContext.getPackageName());
        PendingIntent pendingIntent = PendingIntent.getBroadcast(imContext, 0, intent, PendingIntent.FLAG_NO_CREATE);
        if (pendingIntent == null) {
            pendingIntent = PendingIntent.getBroadcast(imContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager alarmManager = (AlarmManager) imContext.getSystemService(Context.ALARM_SERVICE);
            try {
                // 每 3小时
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
                        System.currentTimeMillis() + AlarmManager.INTERVAL_HOUR,
                        AlarmManager.INTERVAL_HOUR * 3,
                        pendingIntent);
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
    }

    private void startKeeperTimer() {
        try {
            if (Build.VERSION.SDK_INT < 21) {
                Intent keeper = new Intent("com.hm.aiosdk.KEEPER_ACTION_START_SERVICE");
                keeper.setPackage(imContext.getPackageName());
                PendingIntent pendingIntent = PendingIntent.getService(imContext, SERVICE_ID,
                        keeper, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager = (AlarmManager) imContext.getSystemService(Context.ALARM_SERVICE);
                alarmManager.cancel(pendingIntent);
                alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP
                        , SystemClock.elapsedRealtime() + WAKE_INTERVAL
                        , WAKE_INTERVAL, pendingIntent);
            } else {
                JobScheduler jobScheduler = (JobScheduler) imContext.getSystemService(Context.JOB_SCHEDULER_SERVICE);
                jobScheduler.cancel(1024);
                JobInfo.Builder b = new JobInfo.Builder(1024, new ComponentName(imContext.getPackageName(), ScheduleService.class.getName()));
                if (Build.VERSION.SDK_INT >= 24) {
                    // 说明：Android N提供了一系列的定时任务的约束，满足了约束的定时任务会被调用，而不是每一次到点就立刻跑起。
                    // Periodic, as below: a one-shot job that finds the service running would start
                    // nothing, and nothing would schedule it again.
                    b.setPeriodic(WAKE_INTERVAL) // 每2小时执行一次
                            .setBackoffCriteria(30 * 1000L, 0); // 设置退避算法
                } else {
                    b.setPeriodic(WAKE_INTERVAL);
                }
                b.setPersisted(true);
                b.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY); // 需要网络
                jobScheduler.schedule(b.build());
            }
        } catch (Exception e) { }

        imContext.getPackageManager().setComponentEnabledSetting(
                new ComponentName(imContext.getPackageName(), MobStateService.class.getName()),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);

    }

    @Override
    public void handleServiceExit() {

    }
}
