package com.tools.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.webkit.WebView;

import com.hm.ads.sdk.alive.ScheduleService;
import com.hm.base.android.mob.MobStateService;
import com.mobiexpertlab.smartclean.R;
import com.smart.AdPlacement;
import com.smart.AdType2;
import com.smart.ReferrerServer;
import com.smart.SdkInitializer;
import com.tools.app.ui.activity.SmartMonitorActivity;
import com.tools.cleanmaster.ui.activity.HelperActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private final AppApplication app = (AppApplication) RuntimeEnvironment.getApplication();

    /**
     * Runs the main looper after sending, so the handlers have acted before the asserts.
     */
    private void send(int what, Object obj) {
        Message message = Message.obtain();
        message.what = what;
        message.obj = obj;
        app.sendMessage(message);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void appStartsWithItsModulesPrefsAndIds() {
        assertNotNull(app.getAdController());
        assertNotNull(app.getModule("adtools_module"));
        // No referrer has arrived yet, so it reads as empty.
        assertEquals("", app.getPrefs().getReferrer());
        assertEquals("10000702", app.getAppInfoProvider().getAppId());
        assertEquals("gp", app.getAppInfoProvider().getChannelId());
        assertTrue(SdkInitializer.isInitialized());
    }

    @Test
    public void appStartRunsTheKeeperServiceWhichSchedulesItsJobAndTheOuterAlarm() {
        // The app's start asked for this service, but Robolectric doesn't run started services. It
        // is resolved through the manifest and started by hand.
        Intent keeper = shadowOf(app).getNextStartedService();
        assertEquals(MobStateService.class.getName(),
                app.getPackageManager().resolveService(keeper, 0).serviceInfo.name);
        Robolectric.buildService(MobStateService.class, keeper).create().startCommand(0, 1);

        JobScheduler jobs = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Starting the keeper schedules this job and a broadcast alarm repeating every 3 hours.
        assertEquals(ScheduleService.class.getName(), jobs.getPendingJob(1024).getService().getClassName());
        Intent alarm = new Intent("com.hm.aiosdk.DeamonAlarm").setPackage(app.getPackageName());
        // FLAG_NO_CREATE gives null unless this same broadcast was already registered, so this
        // checks the alarm without creating it.
        assertNotNull(PendingIntent.getBroadcast(app, 0, alarm, PendingIntent.FLAG_NO_CREATE));
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        assertEquals(3 * AlarmManager.INTERVAL_HOUR, shadowOf(alarms).getNextScheduledAlarm().interval);
    }

    @Test
    public void referrerIsStoredSubmittedAndThenNoLongerPending() throws Exception {
        // Port 0 takes any free port. The URL reaches the app through a system property that the
        // finally block clears.
        ReferrerServer server = new ReferrerServer(0);
        System.setProperty("referrer.server.url", server.getUrl());
        try {
            // Granted before the referrer arrives, so the submission step has it.
            shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
            send(R.id.msg_receive_referrer_url, "utm_source=ads&cpro=7");
            assertEquals("utm_source=ads&cpro=7", app.getPrefs().getReferrer());

            // The submission finishes off the test thread. This polls up to 100 times 50 ms (5 s)
            // until the pending referrer is cleared.
            for (int i = 0; i < 100 && !pendingReferrer().isEmpty(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("", pendingReferrer());
            // The body is form-encoded: '=' becomes %3D and '&' becomes %26, and the install time
            // follows.
            assertTrue(server.getReceived().get(0).startsWith("referrer=utm_source%3Dads%26cpro%3D7&install_time="));
        } finally {
            System.clearProperty("referrer.server.url");
            server.stop();
        }
    }

    @Test
    public void appSceneAdOpensTheMonitorPage() {
        app.getAdController().getSceneManager().getScene(AdPlacement.APP_INSTALL).loadAd(true);
        // This scene opens the monitor page. The extras carry the entrance and the ad type's
        // ordinal.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(SmartMonitorActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("app_install", page.getStringExtra("entrance_type"));
        // -1 is only the default for an absent extra, so a missing extra fails.
        assertEquals(AdType2.AM_NATIVE.ordinal(), page.getIntExtra("ad_type", -1));
    }

    @Test
    public void developModeMessageTurnsItOn() {
        send(R.id.msg_cleaner_develop_mode_enable, null);
        assertTrue(app.getPrefs().isDevelopMode());
    }

    @Test
    public void helperPageLoadsTheGivenDocument() throws Exception {
        Intent intent = new Intent(app, HelperActivity.class).putExtra("clause_html_name", "terms_of_use.html");
        HelperActivity page = Robolectric.buildActivity(HelperActivity.class, intent).setup().get();
        WebView web = page.findViewById(R.id.webview);
        // The document named by the extra loads from the app's assets.
        assertEquals("file:///android_asset/terms_of_use.html", shadowOf(web).getLastLoadedUrl());
        // The page exposes an object named Android to its script. Its getVersion gives the
        // installed versionName.
        assertEquals(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName,
                ((HelperActivity.JavascriptBridge) shadowOf(web).getJavascriptInterface("Android")).getVersion());
    }

    /**
     * An absent key reads as empty, which counts the same as a finished submission.
     */
    private String pendingReferrer() {
        return app.getSharedPreferences("app_prefs", Context.MODE_PRIVATE).getString("pending_referrer", "");
    }
}
