package com.tools.cleanmaster.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupMenu;

import com.mobiexpertlab.smartclean.R;
import com.smart.AdManager;
import com.smart.AdPlacement;
import com.smart.AppPreferences;
import com.smart.ModuleUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

/**
 * Drives the debug menu's list rows and checks the settings each row changes.
 */
@RunWith(RobolectricTestRunner.class)
public class CleanerActivityTest {

    private final Application context = RuntimeEnvironment.getApplication();

    /**
     * The text goes in before the click, since the channel row reads the field when it is tapped.
     */
    private void tap(CleanerActivity menu, int row, String input) {
        ((EditText) menu.findViewById(R.id.editText)).setText(input);
        shadowOf(menu.getListView()).performItemClick(row);
    }

    @Test
    public void channelRowSetsTheTypedChannel() {
        CleanerActivity menu = Robolectric.buildActivity(CleanerActivity.class).setup().get();
        tap(menu, 0, "campaign_a");
        assertEquals("campaign_a", AdManager.getInstance().getChannel());
        // An empty field leaves the channel that was set before.
        tap(menu, 0, "");
        assertEquals("campaign_a", AdManager.getInstance().getChannel());
        // The word "organic" selects the CHANNEL_ORGANIC constant instead of being stored as
        // typed.
        tap(menu, 0, "organic");
        assertEquals(AdManager.CHANNEL_ORGANIC, AdManager.getInstance().getChannel());
    }

    @Test
    public void rowsMoveTheRunTimeAndTheOuterAdShowTime() {
        CleanerActivity menu = Robolectric.buildActivity(CleanerActivity.class).setup().get();
        tap(menu, 2, "");
        // 12 * 3600 * 1000 = 43,200,000 ms, so the row has moved the run time on by at least
        // twelve hours.
        assertTrue(ModuleUtil.getAppRunTime() >= 12 * 3600 * 1000L);
        tap(menu, 3, "");
        // The key is the placement's key plus "_show_time" in the "ad_policy" preferences.
        // Changing either part breaks this read. -3600 * 1000 is -3,600,000 ms.
        assertEquals(-3600 * 1000L, context.getSharedPreferences("ad_policy", Context.MODE_PRIVATE)
                .getLong(AdPlacement.APP_OUTER_AD.getKey() + "_show_time", 0));
        tap(menu, 1, "");
        assertEquals(SceneTestActivity.class.getName(),
                shadowOf(context).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsMenuOpensTheDebugMenuInDevelopMode() {
        // Develop mode has to be on before the main page is built; the popup then has three items.
        new AppPreferences(context).setDevelopMode(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.setting_layout).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals(3, popup.getMenu().size());
        // The third item, at index 2, opens the debug menu.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(2));
        Intent intent = shadowOf(context).getNextStartedActivity();
        assertEquals(CleanerActivity.class.getName(), intent.getComponent().getClassName());
    }
}
