package com.tools.cleanmaster.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.mobiexpertlab.smartclean.R;
import com.smart.AppSettings;
import com.smart.SettingKey;
import com.tools.cleanmaster.CleanApplication;
import com.tools.cleanmaster.ui.view.MainPageTipView;
import com.tools.cleanmaster.ui.view.PreferenceLayout;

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
        MainPageTipView tip = new MainPageTipView(home, Robolectric.buildAttributeSet().build());

        tip.performClick();

        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(AutoCleanSettingActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("menu", started.getStringExtra("from"));
    }

    @Test
    public void switchesStoreTheAutoSettings() {
        AutoCleanSettingActivity page = Robolectric.buildActivity(AutoCleanSettingActivity.class).setup().get();
        PreferenceLayout cache = (PreferenceLayout) page.findViewById(R.id.auto_cache_switch);
        PreferenceLayout memory = (PreferenceLayout) page.findViewById(R.id.auto_memory_switch);
        assertFalse(cache.isChecked());

        cache.performClick();
        assertTrue(config.isEnabled(SettingKey.AUTO_CACHE));
        assertFalse(config.isEnabled(SettingKey.AUTO_MEMORY));

        memory.performClick();
        cache.performClick();
        assertFalse(config.isEnabled(SettingKey.AUTO_CACHE));
        assertTrue(config.isEnabled(SettingKey.AUTO_MEMORY));
        assertTrue(memory.isChecked());
    }
}
