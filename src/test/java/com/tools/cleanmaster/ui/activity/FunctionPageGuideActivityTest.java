package com.tools.cleanmaster.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import com.mobiexpertlab.smartclean.R;
import com.smart.StubAdPages;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * Runs the booster, battery and CPU pages of the function guide through to their result cards.
 */
@RunWith(RobolectricTestRunner.class)
public class FunctionPageGuideActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Installs the package and adds its process to those already running, so calls build up one
     * list instead of replacing it.
     */
    private void running(String pkg, int flags, int importance) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.flags = flags;
        shadowOf(context.getPackageManager()).installPackage(info);
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(pkg, 100, new String[]{pkg});
        process.importance = importance;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>(manager.getRunningAppProcesses());
        processes.add(process);
        shadowOf(manager).setProcesses(processes);
    }

    @Test
    public void boosterStopsTheBackgroundAppsAndShowsTheResult() throws InterruptedException {
        // The system flag and the foreground importance keep the first two apps running; only
        // com.idle.app is expected to be stopped.
        running("com.system.app", ApplicationInfo.FLAG_SYSTEM, ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
        running("com.front.app", 0, ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        running("com.idle.app", 0, ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
        // "item_extea" picks the function the page runs.
        Intent intent = new Intent(context, FunctionPageGuideActivity.class).putExtra("item_extea", "BOOSTEROVER");
        FunctionPageGuideActivity page = Robolectric.buildActivity(FunctionPageGuideActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, page.findViewById(R.id.function_booster).getVisibility());

        // 8000 ms gives 800 looper steps of 10 ms.
        run(8000);
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        assertEquals("com.idle.app", shadowOf(manager).getBackgroundPackage());
        assertEquals(View.GONE, page.findViewById(R.id.lp_feature_container).getVisibility());
        // The result is shown only after the interstitial closes; the idle then runs what the
        // close posted.
        StubAdPages.closeInterstitial();
        shadowOf(Looper.getMainLooper()).idle();
        android.view.ViewGroup result = page.findViewById(R.id.result_container);
        assertEquals(1, result.getChildCount());
        assertEquals(View.VISIBLE, result.getChildAt(0).getVisibility());
        assertFalse(page.isFinishing());
    }

    @Test
    public void batteryRunsOnATapAndCpuCoolerAtOnceToTheirResultCards() throws InterruptedException {
        running("com.idle.app", 0, ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
        Intent intent = new Intent(context, FunctionPageGuideActivity.class).putExtra("item_extea", "BATTERY");
        FunctionPageGuideActivity battery = Robolectric.buildActivity(FunctionPageGuideActivity.class, intent).setup().get();
        battery.findViewById(R.id.function_battery).performClick();
        run(3000);
        battery.findViewById(R.id.handler_bottom_btn).performClick();
        run(5000);
        StubAdPages.closeInterstitial();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((android.view.ViewGroup) battery.findViewById(R.id.result_container)).getChildCount());

        // The same intent is reused with only the function changed.
        intent.putExtra("item_extea", "CPUOVER");
        FunctionPageGuideActivity cpu = Robolectric.buildActivity(FunctionPageGuideActivity.class, intent).setup().get();
        run(8000);
        StubAdPages.closeInterstitial();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((android.view.ViewGroup) cpu.findViewById(R.id.result_container)).getChildCount());
    }

    @Test
    public void pageWithoutAKnownFunctionCloses() {
        // A value that names no function closes the page.
        Intent intent = new Intent(context, FunctionPageGuideActivity.class).putExtra("item_extea", "NONE");
        assertTrue(Robolectric.buildActivity(FunctionPageGuideActivity.class, intent).setup().get().isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void batteryGaugeStartsEmptyAndTheCpuCurveShowsWhileThePageWaitsForATap() throws InterruptedException {
        // Frames wait for the clock, as on a device, so the gauge is drawn before its water rises.
        ShadowChoreographer.setPaused(true);
        Intent intent = new Intent(context, FunctionPageGuideActivity.class).putExtra("item_extea", "BATTERY");
        FunctionPageGuideActivity battery = Robolectric.buildActivity(FunctionPageGuideActivity.class, intent).setup().get();
        // 100 ms of looper time, with frames paused, so the gauge is drawn while still empty.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Bitmap gauge = drawn(battery.findViewById(R.id.battery_state));
        for (int x = 0; x < gauge.getWidth(); x++) {
            for (int y = 0; y < gauge.getHeight(); y++) {
                int pixel = gauge.getPixel(x, y);
                // Before the water rises only the white "0%" shows.
                assertTrue(Color.alpha(pixel) == 0 || (pixel & 0xFFFFFF) == 0xFFFFFF);
            }
        }

        intent.putExtra("item_extea", "CPUCOOL");
        FunctionPageGuideActivity cpu = Robolectric.buildActivity(FunctionPageGuideActivity.class, intent).setup().get();
        run(3000);
        // The sampled point uses integer math: x = width / 12 * 9 / 2, y = height * 3 / 4. For a
        // 1200 by 400 curve that is (450, 300).
        View curve = cpu.findViewById(R.id.cpu_curve);
        // Below the curve, between the grid lines, the fill shows.
        assertTrue(Color.alpha(drawn(curve).getPixel(curve.getWidth() / 12 * 9 / 2, curve.getHeight() * 3 / 4)) > 0);
    }

    /**
     * Draws the view at its laid-out size; a view with zero width or height would make
     * createBitmap throw.
     */
    private static Bitmap drawn(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Same stepping as in the CPU cooler test: 10 ms looper slices, with a 1 ms sleep so worker
     * threads can post.
     */
    private void run(int millis) throws InterruptedException {
        for (int i = 0; i < millis / 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(1);
        }
    }
}
