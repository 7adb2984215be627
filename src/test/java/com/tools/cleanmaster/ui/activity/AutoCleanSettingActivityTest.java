package com.tools.cleanmaster.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;

import com.mobiexpertlab.smartclean.R;
import com.smart.AppSettings;
import com.smart.SettingKey;
import com.tools.cleanmaster.CleanApplication;
import com.tools.cleanmaster.ui.view.MainPageTipView;
import com.tools.cleanmaster.ui.view.PreferenceLayout;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AutoCleanSettingActivityTest {

    private final AppSettings config = CleanApplication.getInstance().getConfig();

    @Test
    public void homeTipOpensTheSettingsFromTheMenu() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // Built with an empty attribute set, as inflating it without attributes would give.
        MainPageTipView tip = new MainPageTipView(home, Robolectric.buildAttributeSet().build());

        tip.performClick();

        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(AutoCleanSettingActivity.class.getName(), started.getComponent().getClassName());
        // The tip marks its start as coming from the menu.
        assertEquals("menu", started.getStringExtra("from"));
    }

    @Test
    public void switchesStoreTheAutoSettings() {
        AutoCleanSettingActivity page = Robolectric.buildActivity(AutoCleanSettingActivity.class).setup().get();
        PreferenceLayout cache = (PreferenceLayout) page.findViewById(R.id.auto_cache_switch);
        PreferenceLayout memory = (PreferenceLayout) page.findViewById(R.id.auto_memory_switch);
        // Auto cache starts off in a fresh run.
        assertFalse(cache.isChecked());

        cache.performClick();
        assertTrue(config.isEnabled(SettingKey.AUTO_CACHE));
        assertFalse(config.isEnabled(SettingKey.AUTO_MEMORY));

        // Each switch flips only its own setting: memory goes on and cache goes back off.
        memory.performClick();
        cache.performClick();
        assertFalse(config.isEnabled(SettingKey.AUTO_CACHE));
        assertTrue(config.isEnabled(SettingKey.AUTO_MEMORY));
        assertTrue(memory.isChecked());
    }

    /** Fires the 3-hourly alarm and lets its clean run until the cache is gone, at most 2 s. */
    private void alarm(Context context, File cache) throws InterruptedException {
        // The same package-scoped broadcast the keeper's repeating alarm sends. Each round
        // advances 50 ms of looper time and sleeps 20 ms for work off the main thread.
        context.sendBroadcast(new Intent("com.hm.aiosdk.DeamonAlarm").setPackage(context.getPackageName()));
        for (int i = 0; i < 100 && cache.exists(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    @Test
    public void theAlarmCleansTheAppCachesAndStopsTheBackgroundAppsOnlyWithTheSwitchesOn() throws Exception {
        Context context = CleanApplication.getInstance();
        PackageInfo info = new PackageInfo();
        info.packageName = "com.kept.app";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        // With its owner installed, the folder counts as app cache rather than residual.
        shadowOf(context.getPackageManager()).installPackage(info);
        File cache = new File(Environment.getExternalStorageDirectory(), "Android/data/com.kept.app/cache/x.tmp");
        cache.getParentFile().mkdirs();
        Files.write(cache.toPath(), new byte[3000]);
        // Starts a background app for the memory clean to stop.
        LandingPageGuideActivityTest.running(context, "com.idle.app", "Idle");
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        // With both switches off, the alarm deletes nothing and stops no app.
        alarm(context, cache);
        assertTrue(cache.exists());
        assertNull(shadowOf(manager).getBackgroundPackage());

        AutoCleanSettingActivity page = Robolectric.buildActivity(AutoCleanSettingActivity.class).setup().get();
        // Turning both switches on makes the same alarm delete the cache and stop the idle app.
        page.findViewById(R.id.auto_cache_switch).performClick();
        page.findViewById(R.id.auto_memory_switch).performClick();
        alarm(context, cache);
        assertFalse(cache.exists());
        assertEquals("com.idle.app", shadowOf(manager).getBackgroundPackage());
    }
}
