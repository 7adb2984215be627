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
import android.os.Environment;
import android.os.Looper;
import android.os.Message;

import com.hm.ads.sdk.HmAdsSDKApp;
import com.hm.ads.sdk.alive.ScheduleService;
import com.hm.base.android.mob.task.mark.APageTaskMark;
import com.mobiexpertlab.smartclean.R;
import com.smart.AdManager;
import com.smart.BaseHandler;
import com.smart.DownloadInfo;
import com.smart.DownloadItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.TreeSet;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import com.tools.app.AppApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class AppCoreTest {

    private final AppApplication app = (AppApplication) RuntimeEnvironment.getApplication();

    @Test
    public void keeperStartSchedulesTheJobAndTheAlarm() {
        JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Job 7 is scheduled first so the test can show that starting the keeper adds its own job
        // without dropping this one.
        scheduler.schedule(new JobInfo.Builder(7, new ComponentName(app, ScheduleService.class))
                .setMinimumLatency(60000).build());
        Intent start = new Intent("com.hm.aiosdk.KEEPER_ACTION_START_SERVICE").setPackage(app.getPackageName());
        Robolectric.buildService(MobStateService.class, start).create().startCommand(0, 1);

        List<JobInfo> jobs = scheduler.getAllPendingJobs();
        // There are two jobs: the earlier job 7 and the keeper's job 1024.
        assertEquals(2, jobs.size());
        assertNotNull(scheduler.getPendingJob(7));
        JobInfo keeper = scheduler.getPendingJob(1024);
        assertEquals(ScheduleService.class.getName(), keeper.getService().getClassName());
        // The job comes back every two hours, even when it finds the service running.
        assertTrue(keeper.isPeriodic());
        assertEquals(2 * AlarmManager.INTERVAL_HOUR, keeper.getIntervalMillis());
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The alarm repeats every three hours, apart from the two-hour job.
        assertEquals(AlarmManager.INTERVAL_HOUR * 3, shadowOf(alarms).getNextScheduledAlarm().getIntervalMs());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.getPackageManager()
                .getComponentEnabledSetting(new ComponentName(app, MobStateService.class)));
    }

    @Test
    public void scheduledJobRestartsTheServiceOnlyWhenItIsStopped() {
        // Clears earlier starts so that only the job's own start request is seen.
        shadowOf(app).clearStartedServices();
        ScheduleService job = Robolectric.buildService(ScheduleService.class).create().get();
        // With no running service listed, the job starts the service with the keeper action.
        job.onStartJob(null);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals("com.hm.aiosdk.KEEPER_ACTION_START_SERVICE", started.getAction());

        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, MobStateService.class);
        // Once the activity manager lists MobStateService as running, the job starts nothing.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(Collections.singletonList(running));
        job.onStartJob(null);
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void pageMarkOfTypeOneKeepsItsPageInfoOnReinit() {
        APageTaskMark mark = new APageTaskMark();
        // With task type 1, the first reinit keeps the same page info object and the second one
        // replaces it.
        mark.setTaskType(1);
        Object page = mark.getPageInfo();
        mark.reinitTaskMark();
        assertSame(page, mark.getPageInfo());
        mark.reinitTaskMark();
        assertTrue(page != mark.getPageInfo());
    }

    /**
     * A download item whose background step blocks on its gate. Started records each id that
     * reaches that step, so its size is the number of downloads running at once.
     */
    private static class Item implements DownloadItem {
        final long id;
        final DownloadInfo info;
        final CountDownLatch gate = new CountDownLatch(1);
        final List<Long> started;

        Item(long id, DownloadInfo info, List<Long> started) {
            this.id = id;
            this.info = info;
            this.started = started;
        }

        @Override public long getId() { return id; }
        @Override public String getUrl() { return "http://127.0.0.1:1/" + id; }
        @Override public String getFilePath() { return new File(RuntimeEnvironment.getApplication().getCacheDir(), id + ".bin").getPath(); }
        @Override public long getSize() { return 0; }

        /** Called first in a download's background step, which waits here until the gate opens. */
        @Override public DownloadInfo getDownloadInfo() {
            // Calls on the main thread return at once; only the background step waits and is
            // recorded.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                started.add(id);
                try {
                    gate.await();
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
            return info;
        }
    }

    /**
     * Records each finished download as "id:resultCode". All other hooks do nothing.
     */
    private static class Downloads extends ADownloadPart<Item> {
        final List<String> results = new ArrayList<>();

        Downloads(AMApplication app) { super(app); }

        @Override public void handlePostExecute(int resultCode, Item task) { results.add(task.getId() + ":" + resultCode); }
        @Override public void handleDownloadRequest(Item task) { }
        @Override public void handleDownloadRetry(Item task) { }
        @Override public void handleDownloadPause(Item task) { }
        @Override public void handleDownloadCancel(Item task) { }
        @Override public void prepareAddDownloadTask(Item task) { }
        @Override public void handleDownloadRestore(Item task) { }
        @Override public void handleDownloadLater(Item task) { }
        @Override public void handleDownloadDelete(Item task) { }
        @Override public void handleServiceRequest(Intent intent, int startId) { }
        @Override public void handleServiceExit() { }
        @Override public void onDownloadProgress(Item item, long downloaded, long total) { }
    }

    /**
     * Polls at most 100 times at 50 ms each, about 5 s, and does not fail by itself; the caller's
     * asserts decide.
     */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void downloadsCancelledOrStoppedBeforeTheyStartEndSoAndFreeOneSlotEach() throws Exception {
        // Gives external storage 1000 blocks, all of them free, before any download is added.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
        // A Vector, because background steps add to it while the test thread reads it.
        List<Long> started = new Vector<>();
        Downloads part = new Downloads(app);
        List<Item> items = new ArrayList<>();
        for (long id = 1; id <= 6; id++) {
            items.add(new Item(id, new DownloadInfo(), started));
            part.handleAddDownloadTask(items.get(items.size() - 1));
        }
        // Six downloads are added but only three reach the background step, so three run at a
        // time.
        idleUntil(() -> started.size() == 3);

        // Both downloads are cancelled or stopped while still blocked in the gate, and only then
        // let go.
        part.handleCancelDownloadTask(items.get(0));
        part.handleStopDownloadTask(items.get(1));
        items.get(0).gate.countDown();
        items.get(1).gate.countDown();
        idleUntil(() -> part.results.size() == 2);
        // Waits a little longer so that any download started beyond the two freed slots would show
        // up in started.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();

        // Sets, because the order in which downloads finish is not fixed. The cancelled item ends
        // with 4, the stopped one with 3.
        assertEquals(new HashSet<>(Arrays.asList("1:4", "2:3")), new HashSet<>(part.results));
        // The two freed slots go to the next two waiting downloads, and no more start.
        assertEquals(new TreeSet<>(Arrays.asList(1L, 2L, 3L, 4L, 5L)), new TreeSet<>(started));
        assertEquals(5, started.size());
        // Cancels everything and opens every gate so no background thread stays blocked after the
        // test.
        for (Item item : items) {
            part.handleCancelDownloadTask(item);
            item.gate.countDown();
        }
    }

    @Test
    public void failedDownloadWithoutDownloadInfoIsReportedFailed() throws Exception {
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
        Downloads part = new Downloads(app);
        // The gate is opened before adding, so the background step goes on at once with a null
        // download info and is reported with code 1.
        Item noInfo = new Item(7, null, new Vector<>());
        noInfo.gate.countDown();
        part.handleAddDownloadTask(noInfo);
        idleUntil(() -> !part.results.isEmpty());
        assertEquals(Collections.singletonList("7:1"), part.results);
    }

    private String referrerChannel(String referrer) {
        // Resets the channel first, so the value returned comes only from this referrer.
        AdManager.getInstance().setChannel(AdManager.CHANNEL_ORGANIC);
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
                .setPackage(app.getPackageName()).putExtra("referrer", referrer));
        shadowOf(Looper.getMainLooper()).idle();
        return AdManager.getInstance().getChannel();
    }

    @Test
    public void referrerSetsTheChannelAndReachesTheApp() {
        // The cpro value becomes the channel, and the raw referrer string is kept in the app's
        // prefs.
        assertEquals("10042", referrerChannel("utm_source=ads&cpro=10042"));
        assertEquals("utm_source=ads&cpro=10042", app.getPrefs().getReferrer());
        assertEquals("organic", referrerChannel("utm_source=google-play&utm_medium=organic"));
        // A referrer with neither a cpro value nor utm_medium=organic gives "other".
        assertEquals("other", referrerChannel("utm_source=partner&utm_medium=cpc"));
    }

    @Test
    public void sdkAppLoadsItsModulesAndKeepsTheHostAsInstance() {
        HmAdsSDKApp sdk = HmAdsSDKApp.create(app);

        assertNotNull(sdk.getAdsModule());
        assertTrue(sdk.getAdToolsModule().getPolicy().isEnabled());
        assertEquals("cpro", sdk.getComponentConfig().getChannelKey());
        // Creating the SDK app keeps the host application as the AMApplication instance.
        assertSame(app, AMApplication.getInstance());
    }

    @Test
    public void messagesGoToHandlersInOrderUntilOneEndsThem() {
        List<String> seen = new ArrayList<>();
        // Drains messages already pending, so only the three sent below reach the handlers.
        shadowOf(Looper.getMainLooper()).idle();
        app.addHandler(new BaseHandler() {
            @Override
            public void handleMessage(Message msg) {
                seen.add("first " + msg.what);
                if (msg.what == 2) {
                    // Setting arg1 to this id stops delivery, so the second handler never sees
                    // message 2.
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

        // Message 3 reaches only the first handler because the second was removed before it was
        // sent.
        assertEquals(java.util.Arrays.asList("first 1", "second 1", "first 2", "first 3"), seen);
    }
}
