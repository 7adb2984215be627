package com.tools.cleanmaster.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mobiexpertlab.smartclean.R;
import com.smart.CpuCoolHelper;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Reads the CPU temperature from a file named by the "cpu.temp.path" system property, and checks
 * the cooling run and the rest after it.
 */
@RunWith(RobolectricTestRunner.class)
public class CpuCoolActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * System properties outlive a test, so this keeps a later test from reading this test's
     * temperature file.
     */
    @After
    public void clearTemperature() {
        System.clearProperty("cpu.temp.path");
    }

    /**
     * Steps the main looper in 10 ms slices, so 3000 gives 300 steps; any remainder under 10 ms is
     * dropped. The 1 ms sleep gives work on other threads time to post its results between steps.
     */
    private void run(int millis) throws InterruptedException {
        for (int i = 0; i < millis / 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(1);
        }
    }

    private String text(CpuCoolActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void hotCpuIsCooledByStoppingTheAppsAndThenRestsInItsProtectTime() throws Exception {
        File temperature = File.createTempFile("thermal", "temp");
        try (FileWriter out = new FileWriter(temperature)) {
            // The file holds thousandths of a degree: 52000 reads as "52.0", which counts as
            // overheated.
            out.write("52000\n");
        }
        System.setProperty("cpu.temp.path", temperature.getPath());
        PackageInfo info = new PackageInfo();
        info.packageName = "com.hot.app";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        shadowOf(context.getPackageManager()).installPackage(info);
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo("com.hot.app", 100, new String[]{"com.hot.app"});
        // A cached, non-system app is the kind the cooling stops.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(manager).setProcesses(Collections.singletonList(process));

        CpuCoolActivity page = Robolectric.buildActivity(CpuCoolActivity.class).setup().get();
        run(3000);
        assertEquals("52.0", text(page, R.id.temperature_text));
        assertEquals(page.getString(R.string.cpu_temperature_state_overheated_msg), text(page, R.id.temperature_overheated_text));
        View start = page.findViewById(R.id.start_cool_cpu);
        assertTrue(start.isEnabled());

        start.performClick();
        run(6000);
        // The activity manager's shadow records the package that was stopped.
        assertEquals("com.hot.app", shadowOf(manager).getBackgroundPackage());
        assertEquals(1, CpuCoolHelper.getCoolCount());
        assertEquals("1°C", text(page, R.id.temperature_text_drop_degree));
        ViewGroup result = page.findViewById(R.id.result_container);
        assertEquals(1, result.getChildCount());

        // A page opened again right after cooling shows the result card and no start button. The
        // cool count then reads 0, and the page stays open.
        CpuCoolActivity again = Robolectric.buildActivity(CpuCoolActivity.class).setup().get();
        run(3000);
        assertEquals(View.GONE, again.findViewById(R.id.start_cool_cpu).getVisibility());
        assertEquals(again.getString(R.string.cpu_cooling_result_card_msg), text(again, R.id.temperature_text_drop));
        assertEquals(0, CpuCoolHelper.getCoolCount());
        assertFalse(again.isFinishing());
    }

    @Test
    public void anOrdinaryTemperatureReadsAsNormal() throws Exception {
        File temperature = File.createTempFile("thermal", "temp");
        try (FileWriter out = new FileWriter(temperature)) {
            // 38000 reads as 38.0, which the page calls normal.
            out.write("38000\n");
        }
        System.setProperty("cpu.temp.path", temperature.getPath());
        CpuCoolActivity page = Robolectric.buildActivity(CpuCoolActivity.class).setup().get();
        run(3000);
        assertEquals(page.getString(R.string.cpu_temperature_state_normal_msg), text(page, R.id.temperature_overheated_text));
    }
}
