package com.tools.cleanmaster.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.mobiexpertlab.smartclean.R;
import com.smart.SettingKey;
import com.tools.cleanmaster.CleanApplication;
import com.tools.cleanmaster.ui.view.PreferenceLayout;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class SmartChargingActivityTest {

    private final CleanApplication app = CleanApplication.getInstance();

    private void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Sticky, so a receiver registered later still gets the level; scale 100 makes the level a
     * percentage, e.g. 42 shows as "42%".
     */
    private void battery(int level) {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100));
    }

    /** The page the charger opens, or null. */
    private Intent plugIn() {
        // 100 ms lets the broadcast be delivered; the result is null when the charger opened
        // nothing.
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        idle(100);
        return shadowOf(app).getNextStartedActivity();
    }

    private String started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private SmartChargingActivity chargingPage() {
        return Robolectric.buildActivity(SmartChargingActivity.class).setup().get();
    }

    @Test
    public void onAFreshInstallTheChargerOpensThePageWithTheBatteryLevelAndUnpluggingClosesIt() {
        // No settings are changed first, so this checks that the feature is on by default.
        battery(42);
        Intent opened = plugIn();
        assertEquals(SmartChargingActivity.class.getName(), opened.getComponent().getClassName());

        SmartChargingActivity page = Robolectric.buildActivity(SmartChargingActivity.class, opened).setup().get();
        TextView ring = (TextView) page.findViewById(R.id.battery_view);
        assertEquals("42%", ring.getText().toString());
        assertTrue(page.findViewById(R.id.root).getBackground() instanceof BitmapDrawable);

        battery(43);
        // The page must pick up the new level within 5 s.
        idle(5000);
        assertEquals("43%", ring.getText().toString());

        app.sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        idle(100);
        assertTrue(page.isFinishing());
    }

    @Test
    public void slideRightPastAThirdClosesThePage() {
        SmartChargingActivity page = chargingPage();
        View slide = page.findViewById(R.id.smart_charging_container);
        idle(100);
        long t = SystemClock.uptimeMillis();
        float y = page.findViewById(R.id.smart_charging_time).getBottom();
        // The first move of 30 px starts the drag; the second takes it to 60% of the width, past a
        // third, where the finger lifts.
        slide.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        slide.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 40, y, 0));
        slide.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, slide.getWidth() * 0.6f, y, 0));
        slide.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, slide.getWidth() * 0.6f, y, 0));
        // Robolectric draws no frames by itself; the scroll-out runs as the page is drawn.
        View window = page.getWindow().getDecorView();
        // Drawn at full window size so the scroll-out has the real bounds to move through.
        Canvas canvas = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        // At most 20 frames of 50 ms, i.e. 1 s, for the scroll-out to close the page.
        for (int frame = 0; frame < 20 && !page.isFinishing(); frame++) {
            idle(50);
            window.draw(canvas);
        }

        assertTrue(page.isFinishing());
    }

    @Test
    public void settingsPageTurnsTheFeatureOffAndTheChargerOpensNothing() {
        SmartChargingActivity page = chargingPage();
        page.findViewById(R.id.tool_menu).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView()
                .findViewById(R.id.menu_setting).performClick();
        // Opening the settings also closes the charging page.
        assertEquals(ChargingSettingActivity.class.getName(), started(page));
        assertTrue(page.isFinishing());

        ChargingSettingActivity settings = Robolectric.buildActivity(ChargingSettingActivity.class).setup().get();
        PreferenceLayout row = (PreferenceLayout) settings.findViewById(R.id.smart_charging_switch);
        // The switch starts on; one click turns it off.
        assertTrue(row.isChecked());
        row.performClick();

        assertFalse(app.getConfig().isEnabled(SettingKey.SMART_CHARGING));
        assertNull(plugIn());
    }

    @Test
    public void batteryTileOpensTheBatteryFunction() {
        battery(80);
        SmartChargingActivity page = chargingPage();
        page.findViewById(R.id.battery_layout).performClick();

        Intent function = shadowOf(page).getNextStartedActivity();
        assertEquals(FunctionPageGuideActivity.class.getName(), function.getComponent().getClassName());
        assertEquals("BATTERY", function.getStringExtra("item_extea"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void closingOverASecureKeyguardOpensTheDismissPageWhichThenFinishes() {
        KeyguardManager keyguard = (KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE);
        // A secure, locked keyguard makes closing the page go through the dismiss page.
        shadowOf(keyguard).setIsKeyguardSecure(true);
        shadowOf(keyguard).setKeyguardLocked(true);
        ActivityController<SmartChargingActivity> controller =
                Robolectric.buildActivity(SmartChargingActivity.class).setup();
        // The menu popup stays open, so the destroy below has to dismiss it.
        controller.get().findViewById(R.id.tool_menu).performClick();

        app.sendEmptyMessage(R.id.msg_cleaner_hide_smart_charging_view);
        idle(100);
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
        assertFalse(shadowOf(app).getLatestPopupWindow().isShowing());

        Intent dismiss = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(DismissKeyguardActivity.class.getName(), dismiss.getComponent().getClassName());
        DismissKeyguardActivity page = Robolectric.buildActivity(DismissKeyguardActivity.class, dismiss).setup().get();
        // The dismiss page must still be open after 400 ms and closed by 600 ms.
        idle(400);
        assertFalse(page.isFinishing());
        idle(200);
        assertTrue(page.isFinishing());
    }

    @Test
    public void homePressShortensTheDismissDelay() {
        DismissKeyguardActivity page = Robolectric.buildActivity(DismissKeyguardActivity.class).setup().get();
        // The "homekey" reason must finish the page within 150 ms, well before the usual 400-600
        // ms delay.
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        idle(150);
        assertTrue(page.isFinishing());
    }
}
