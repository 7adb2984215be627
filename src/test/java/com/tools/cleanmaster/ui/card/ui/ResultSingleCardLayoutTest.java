package com.tools.cleanmaster.ui.card.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.mobiexpertlab.smartclean.R;
import com.smart.AppSettings;
import com.smart.FunctionType;
import com.smart.SettingKey;
import com.tools.cleanmaster.CleanApplication;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ResultSingleCardLayoutTest {

    /**
     * JUnit builds a new instance per test, so each test gets its own activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final AppSettings config = CleanApplication.getInstance().getConfig();

    private ResultSingleCardLayout showBatteryResult() {
        ResultSingleCardLayout layout = new ResultSingleCardLayout(activity);
        activity.setContentView(layout);
        Bundle bundle = new Bundle();
        bundle.putInt("icon", R.drawable.function_item_battery);
        layout.showFunctionResult(FunctionType.BATTERY, bundle);
        // Two seconds of looper time let the card's delayed work finish before the views are
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return layout;
    }

    @Test
    public void autoCleanGuideShowsWhenBothAutoSettingsAreOffAndItsButtonTurnsThemOn() {
        ResultSingleCardLayout layout = showBatteryResult();

        assertEquals("Battery optimized", ((TextView) layout.findViewById(R.id.common_problem)).getText().toString());
        assertEquals(View.VISIBLE, layout.findViewById(R.id.auto_clean_layout).getVisibility());
        layout.findViewById(R.id.smart_cool_button).performClick();

        // The one button turns on all three settings.
        assertTrue(config.isEnabled(SettingKey.AUTO_CACHE));
        assertTrue(config.isEnabled(SettingKey.AUTO_MEMORY));
        assertTrue(config.isEnabled(SettingKey.LOW_MEMORY));
        assertEquals("Smart cleaning is on", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noGuideWhenOneAutoSettingIsOn() {
        // Turning on one auto setting is enough to hide the guide.
        config.setEnabled(SettingKey.AUTO_MEMORY, true);

        ResultSingleCardLayout layout = showBatteryResult();

        assertEquals(View.GONE, layout.findViewById(R.id.auto_clean_layout).getVisibility());
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void springRopeDefaultsToFiveBouncesInASecond() throws Exception {
        SpringRopeView rope = new SpringRopeView(activity, Robolectric.buildAttributeSet().build());
        // Reads the private field by name, so renaming it breaks this test.
        Field count = SpringRopeView.class.getDeclaredField("amplitudeCount");
        count.setAccessible(true);

        assertEquals(1000, rope.getAmplitudeTime());
        assertEquals(5, count.getInt(rope));
    }
}
