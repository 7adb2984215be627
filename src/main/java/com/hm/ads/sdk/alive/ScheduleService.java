package com.hm.ads.sdk.alive;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.Build;

import com.smart.ServiceChecker;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class ScheduleService extends JobService {
    @Override
    public boolean onStartJob(JobParameters params) {
        if (!ServiceChecker.isServiceRunning(this, "com.hm.base.android.mob.MobStateService")) {
            Intent service = new Intent("com.hm.aiosdk.KEEPER_ACTION_START_SERVICE");
            service.setPackage(getApplication().getPackageName());
            if (Build.VERSION.SDK_INT >= 26)
                startForegroundService(service);
            else
                startService(service);
            // false indicates we're done processing in onStartJob.
            // Otherwise return true, and be sure to call jobFinished(params, false)
            // when the work is done
        }
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // true indicates to reschedule the job
        return false;
    }
}
