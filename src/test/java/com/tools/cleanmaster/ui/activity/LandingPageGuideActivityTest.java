package com.tools.cleanmaster.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.mobiexpertlab.smartclean.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * Each test runs on a fresh Robolectric application, so packages, processes and preferences set up
 * by one test do not carry into the next.
 */
@RunWith(RobolectricTestRunner.class)
public class LandingPageGuideActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Installs the app and runs it as a background process. */
    public static void running(Context context, String pkg, String label) {
        // Installing the package lets the page look up the app's label, which the network-scene
        // text quotes ("Chat kept using...").
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(context.getPackageManager()).installPackage(info);
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(pkg, 100, new String[]{pkg});
        // Cached importance puts the process in the background; the stop tests expect this package
        // to be the one stopped.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Appends to the processes already set, so repeated calls add apps instead of replacing
        // the earlier ones.
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>(manager.getRunningAppProcesses());
        processes.add(process);
        shadowOf(manager).setProcesses(processes);
    }

    /**
     * Runs the main looper and draws the page (the icons' layout animation moves as it is drawn),
     * while the page's background work and Lottie's loading go on, until the view is shown (at
     * most 8 s).
     */
    public static void idleUntilShown(Activity page, int id) throws InterruptedException {
        // A 1x1 target is enough because drawing only has to advance the animations, and no pixels
        // are checked.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        // 800 steps of 10 ms of looper time give the 8 s limit; the loop ends early once the view
        // counts as shown.
        for (int i = 0; i < 800 && !shown(page.findViewById(id)); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            View decor = page.getWindow().getDecorView();
            // the frame time a drawn frame would have
            ReflectionHelpers.setField(ReflectionHelpers.getField(decor, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
            decor.draw(canvas);
            // idleFor moves only the fake clock, so this real sleep is what gives background
            // threads and Lottie time to finish.
            Thread.sleep(5);
        }
    }

    private static boolean shown(View view) {
        // A visible but empty container does not count as shown, so waiting on a container also
        // waits for its content.
        return view != null && view.getVisibility() == View.VISIBLE
                && (!(view instanceof ViewGroup) || ((ViewGroup) view).getChildCount() > 0);
    }

    private LandingPageGuideActivity open(String scene, String pkg) throws InterruptedException {
        // These extra keys must match what the page reads; a null scene makes the page close at
        // once.
        Intent intent = new Intent(context, LandingPageGuideActivity.class)
                .putExtra("com.optimizer.module.scene.scene_type", scene).putExtra("pkg", pkg);
        return Robolectric.buildActivity(LandingPageGuideActivity.class, intent).setup().get();
    }

    private void assertResultCards(LandingPageGuideActivity page) {
        assertEquals(View.GONE, page.findViewById(R.id.lp_feature_container).getVisibility());
        ViewGroup result = page.findViewById(R.id.result_container);
        assertEquals(View.VISIBLE, result.getVisibility());
        // Exactly one result card is expected, whatever the scene.
        assertEquals(1, result.getChildCount());
    }

    @Test
    public void stopButtonStopsTheListedAppsAndShowsTheResultCards() throws InterruptedException {
        running(context, "com.idle.app", "Idle");
        // With no package given, the page lists the running apps, here the one installed above.
        LandingPageGuideActivity page = open("bg_mem_overload", null);
        idleUntilShown(page, R.id.lp_guide_container);
        assertEquals(View.VISIBLE, page.findViewById(R.id.lp_feature_container).getVisibility());

        page.findViewById(R.id.bottom_content).performClick();
        idleUntilShown(page, R.id.result_container);
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        assertEquals("com.idle.app", shadowOf(manager).getBackgroundPackage());
        assertResultCards(page);
        // The counter key is built from the scene in upper case; one clean must add exactly one.
        assertEquals(1, context.getSharedPreferences("scene_reporter", Context.MODE_PRIVATE)
                .getInt("clean_count_BG_MEM_OVERLOAD", 0));
    }

    @Test
    public void stopButtonStopsTheOneAppThatUsedTheNetwork() throws InterruptedException {
        running(context, "com.chat.app", "Chat");
        LandingPageGuideActivity page = open("netfrq_screenoff", "com.chat.app");
        idleUntilShown(page, R.id.lp_guide_container);
        assertEquals("Chat kept using the network while the screen was off.",
                ((android.widget.TextView) page.findViewById(R.id.pull_to_refresh_text)).getText().toString());

        page.findViewById(R.id.bottom_content).performClick();
        // the whole card slides out, not only its icon
        assertNotNull(((View) page.findViewById(R.id.lp_app_run_back_one_icon).getParent()).getAnimation());
        idleUntilShown(page, R.id.result_container);
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        assertEquals("com.chat.app", shadowOf(manager).getBackgroundPackage());
        assertResultCards(page);
    }

    @Test
    public void noRunningAppsGoesStraightToTheResult() throws InterruptedException {
        // No app is made to run, so there is nothing to stop and the guide is skipped.
        LandingPageGuideActivity page = open("bat_sharpdec", null);
        idleUntilShown(page, R.id.result_container);
        assertResultCards(page);
    }

    @Test
    public void pageWithoutSceneCloses() throws InterruptedException {
        LandingPageGuideActivity page = open(null, null);
        assertTrue(page.isFinishing());
    }
}
