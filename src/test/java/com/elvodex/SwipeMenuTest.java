package com.elvodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.daps.weather.DapWeatherActivity;
import com.elvodex.ui.SlideMenuView;
import com.elvodex.ui.SlideSide;
import com.elvodex.ui.SwipeTriggerView;
import com.mobiexpertlab.smartclean.R;
import com.smart.AdPlacement;
import com.smart.Config;
import com.smart.StubAdPages;
import com.tools.ad.ADModule;
import com.tools.ad.adscene.AdScene;
import com.tools.ad.manager.InnerHookManager;
import com.tools.cleanmaster.ui.activity.SwipeSettingActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import com.tools.app.AppApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class SwipeMenuTest {

    private final AppApplication app = (AppApplication) RuntimeEnvironment.getApplication();
    private WindowManager windowManager;

    @Before
    public void startSwipe() throws Exception {
        // The singleton is cleared so each test starts with a fresh manager, not one left with
        // windows or receivers from an earlier test.
        Field instance = SwipeMgr.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // The feature is enabled before onAppStart, so the triggers exist when a test starts.
        Config.getInstance(app).setEnabled(true);
        // This is the launcher app the first test expects to find in the menu.
        installApp("com.example.notes", "Notes");
        SwipeMgr.onAppStart(app);
        windowManager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
    }

    private void installApp(String packageName, String label) {
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = packageName;
        activity.name = packageName + ".MainActivity";
        activity.nonLocalizedLabel = label;
        activity.applicationInfo = new ApplicationInfo();
        activity.applicationInfo.packageName = packageName;
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = activity;
        // Registered against the launcher intent, so it shows up in a query for launcher apps.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), info);
    }

    private List<View> windows() {
        // The views added through the WindowManager, as the shadow records them.
        return ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews();
    }

    private <T extends View> T window(Class<T> type) {
        for (View view : windows()) {
            if (type.isInstance(view)) {
                return type.cast(view);
            }
        }
        return null;
    }

    private SwipeTriggerView trigger(SlideSide side) {
        for (View view : windows()) {
            if (view instanceof SwipeTriggerView && ((SwipeTriggerView) view).getSide() == side) {
                return (SwipeTriggerView) view;
            }
        }
        return null;
    }

    private SlideMenuView openMenu() {
        SwipeTriggerView right = trigger(SlideSide.RIGHT);
        long t = SystemClock.uptimeMillis();
        // A press on the right trigger, then a move 200 px to the left and 100 px up, is the swipe
        // that opens the menu.
        right.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 700, 1800, 0));
        right.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 500, 1700, 0));
        // Runs the posted work so the menu window is added before the search below.
        shadowOf(Looper.getMainLooper()).idle();
        for (View view : windows()) {
            // The menu sits inside one of the added windows, so it is looked up by id in each.
            View menu = view.findViewById(R.id.slide_menu_view);
            if (menu != null) {
                return (SlideMenuView) menu;
            }
        }
        return null;
    }

    private static TextView findText(View root, String text) {
        // getText gives a CharSequence that may not be a String, so contentEquals is used instead
        // of equals.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void swipeFromTheEdgeShowsTheAppsAndATapStartsOne() {
        assertNotNull(trigger(SlideSide.LEFT));
        assertNotNull(trigger(SlideSide.RIGHT));

        SlideMenuView menu = openMenu();
        assertNotNull(menu);
        TextView notes = findText(menu, "Notes");
        assertNotNull(notes);
        ((View) notes.getParent()).performClick();

        // The click on the item's row starts the app's launcher activity.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.example.notes.MainActivity", started.getComponent().getClassName());
    }

    @Test
    public void screenOffClosesTheMenu() {
        SlideMenuView menu = openMenu();
        // Receivers are registered while the menu is open.
        assertTrue(SwipeMgr.getInstance().receiversRegistered);

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Gives the posted and delayed work after the broadcast time to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertFalse(SwipeMgr.getInstance().receiversRegistered);
        assertFalse(menu.isAttachedToWindow());
    }

    @Test
    public void settingSwitchTurnsTheFeatureOffAndOn() {
        ShadowSettings.setCanDrawOverlays(true);
        SwipeSettingActivity activity = Robolectric.buildActivity(SwipeSettingActivity.class).setup().get();
        View toggle = activity.findViewById(R.id.setting_switch);

        // startSwipe left the feature enabled, so the first click turns it off and removes the
        // trigger.
        toggle.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(Config.getInstance(app).isEnabled());
        assertNull(trigger(SlideSide.RIGHT));

        toggle.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Config.getInstance(app).isEnabled());
        assertNotNull(trigger(SlideSide.RIGHT));
    }

    @Test
    public void weatherPageShowsTheLoadedAdInItsContainer() throws Exception {
        DapWeatherActivity page = Robolectric.buildActivity(DapWeatherActivity.class).setup().get();
        AdScene scene = ((ADModule) app.getModule("ad_module")).getSceneManager().getScene(AdPlacement.WEATHER_REPLACE);
        scene.loadAd(true);
        // Lets the ad load finish before the ad is handed to the page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // The ad goes into the weather page that is already open. Its container must then show
        // exactly that one view.
        InnerHookManager.addAdToWeather(scene.getAdView());

        RelativeLayout container = page.findViewById(R.id.dap_weather_layout_weather_ad);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void closingTheWeatherPageShowsTheWeatherCloseInterstitial() {
        Robolectric.buildActivity(DapWeatherActivity.class).setup().get().finish();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        StubAdPages.closeInterstitial();
    }

    @Test
    public void aTapOnTheWeatherOpensTheWeatherPageWhenEveryNetworkFails() {
        // The stub networks fill nothing for this test only. The finally block clears the flag so
        // other tests get normal fills.
        System.setProperty("ads.stub.fill", "false");
        try {
            DapWeatherActivity page = Robolectric.buildActivity(DapWeatherActivity.class).setup().get();
            page.findViewById(R.id.dap_weather_current).performClick();
            // Two seconds gives every network time to fail before the page falls back to the
            // weather link.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            Intent opened = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            assertTrue(opened.getDataString().startsWith("https://weather.invalid/current-weather"));
        } finally {
            System.clearProperty("ads.stub.fill");
        }
    }

    @Test
    public void eachTapOnTheBrightnessToolSetsTheNextPresetWhichStaysAfterItsPageCloses() throws Exception {
        // The levels expected after the first, second and third tap, in that order.
        int[] expected = {128, 255, 26};
        for (int level : expected) {
            TextView tool = findText(openMenu(), "Brightness");
            ((View) tool.getParent()).performClick();
            Intent started = shadowOf(app).getNextStartedActivity();
            // The page is built from the intent the tap started, and it must finish itself within
            // the second idled below.
            Activity page = Robolectric.buildActivity(BrightnessChangeActivity.class, started).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertTrue(page.isFinishing());
            // Read from the system setting, so the level is checked after the page has closed.
            assertEquals(level, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
        }
    }

    @Test
    public void aMenuTurnedToTheOtherSideKeepsItsCloseCornerOnThatSideOnly() {
        SlideMenuView menu = openMenu();
        // The menu is turned after it is open. The layout request makes the corner view take its
        // new place.
        menu.setSide(SlideSide.LEFT);
        View instruct = menu.findViewById(R.id.slide_instruct_view);
        instruct.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        // On the left side the close corner starts at the left edge and keeps its full size.
        assertEquals(0, instruct.getLeft());
        assertEquals(app.getResources().getDimensionPixelSize(R.dimen.duswipe_instruct_size), instruct.getWidth());
    }

    @Test
    public void backClosesTheMenu() {
        // The swipe leaves the screen in touch mode, where no item of the menu takes the focus.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        SlideMenuView menu = openMenu();
        // Sent to the window's root view, which has to handle back itself.
        menu.getRootView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Closing by back also unregisters the receivers.
        assertFalse(SwipeMgr.getInstance().receiversRegistered);
        assertFalse(menu.isAttachedToWindow());
    }
}
