package com.tools.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.mobiexpertlab.smartclean.R;
import com.smart.AdClickCallback;
import com.smart.AdItem;
import com.smart.AdPlacement;
import com.smart.AppInfoPayload;
import com.smart.BaseHandler;
import com.smart.BatNativeAd;
import com.smart.StubAdPages;
import com.tools.ad.adscene.AdScene;
import com.tools.ad.adscene.AdStrategyScene;
import com.tools.ad.adscene.InterstitialOfNativeActivity;
import com.tools.ad.adscene.inner.CommonInterstitialScene;
import com.tools.ad.ui.crad.view.CommonCardView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import com.tools.app.AppApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AdScenesTest {

    private final AppApplication app = (AppApplication) RuntimeEnvironment.getApplication();
    /**
     * Copies each message, because the platform recycles a Message once it has been handled.
     */
    private final List<Message> messages = new ArrayList<>();

    @Before
    public void listen() {
        // Records every message the app sends to its handlers.
        app.addHandler(new BaseHandler() {
            @Override
            public void handleMessage(Message msg) {
                messages.add(Message.obtain(msg));
            }
        });
    }

    /**
     * System properties outlive a test, so a no-fill switch set in one test must not reach the
     * next.
     */
    @After
    public void fillAgain() {
        System.clearProperty("ads.stub.fill");
        System.clearProperty("ads.stub.fill.am");
        System.clearProperty("ads.stub.fill.bat");
    }

    private AdScene scene(AdPlacement placement) {
        return ((ADModule) app.getModule("ad_module")).getSceneManager().getScene(placement);
    }

    /** Runs the main looper past the networks' answers. */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private boolean received(int what) {
        return count(what) > 0;
    }

    private int count(int what) {
        int count = 0;
        for (Message message : messages) {
            if (message.what == what) {
                count++;
            }
        }
        return count;
    }

    /** A slot with one entry a network, in waterfall order. */
    private AdItem slot(String... networks) {
        List<AdItem.Entry> entries = new ArrayList<>();
        for (String network : networks) {
            entries.add(new AdItem.Entry(network, "test-" + network));
        }
        return new AdItem(app, 1, 1, 1, 0, entries);
    }

    @Test
    public void waterfallShowsTheNextNetworkAndReportsWhenAllFail() {
        // With the am network giving no fill, the scene falls through to a later network and still
        // reports a load, not a failure.
        System.setProperty("ads.stub.fill.am", "false");
        AdStrategyScene scene = (AdStrategyScene) scene(AdPlacement.HOME_BOOST_INTERSTITIAL);
        assertTrue(scene.loadAd(true));
        idle();
        assertTrue(scene.getCurrentAd() instanceof AdClickCallback);
        assertTrue(received(R.id.msg_ad_interstitial_loaded));
        assertFalse(received(R.id.msg_ad_interstitial_failed));

        scene.release();
        // With no network filling, the whole waterfall fails and the failed message is sent.
        System.setProperty("ads.stub.fill", "false");
        scene.loadAd(true);
        idle();
        assertTrue(received(R.id.msg_ad_interstitial_failed));
    }

    @Test
    public void batNativeIsReadyOnceLoadedAndItsFailureMovesOn() {
        AdStrategyScene scene = (AdStrategyScene) scene(AdPlacement.HOME_BOOST_INTERSTITIAL);
        // load returns true once a request is made. The loaded message comes only once the main
        // looper runs.
        assertTrue(scene.new AdLoadQueue().load(slot("bat_native", "mp_interstitial")));
        assertFalse(received(R.id.msg_ad_interstitial_loaded));
        idle();
        assertTrue(scene.getCurrentAd() instanceof BatNativeAd);
        // Only one loaded message is sent for the slot.
        assertEquals(1, count(R.id.msg_ad_interstitial_loaded));

        // When bat_native fails, the next entry supplies the ad. A slot holding bat_native alone
        // then fails outright.
        System.setProperty("ads.stub.fill.bat", "false");
        assertTrue(scene.new AdLoadQueue().load(slot("bat_native", "mp_interstitial")));
        idle();
        assertTrue(scene.getCurrentAd() instanceof AdClickCallback);
        scene.new AdLoadQueue().load(slot("bat_native"));
        idle();
        assertTrue(received(R.id.msg_ad_interstitial_failed));
    }

    @Test
    public void aLoadThatThrowsIsNoRequest() {
        AdStrategyScene scene = (AdStrategyScene) scene(AdPlacement.HOME_BOOST_INTERSTITIAL);
        for (String network : new String[]{"mp_native", "ft_interstitial"}) {
            AdItem item = slot(network);
            // A destroyed ad makes its load throw. load must then return false rather than count
            // the attempt as a request.
            item.getAds().get(0).destroy();
            assertFalse(network, scene.new AdLoadQueue().load(item));
        }
    }

    @Test
    public void newBannerShowsOnItsPage() {
        // Showing needs a front activity to host the page's dialog.
        Activity front = Robolectric.buildActivity(Activity.class).setup().get();
        app.setCurrentContext(front);
        CommonInterstitialScene scene = (CommonInterstitialScene) scene(AdPlacement.HOME_POWER_INTERSTITIAL);
        assertTrue(scene.new AdLoadQueue().load(slot("am_new_banner")));
        idle();
        // This ad shows as a dialog, and dismissing it reports the close.
        assertTrue(scene.showAdPage());
        Dialog page = ShadowDialog.getLatestDialog();
        assertTrue(page != null && page.isShowing());
        page.dismiss();
        idle();
        assertTrue(received(R.id.msg_ad_interstitial_closed));
    }

    @Test
    public void inlineSceneSendsItsEntranceAndGivesACard() {
        AdScene scene = scene(AdPlacement.HOME_TRASH_COMPLETED);
        assertTrue(scene.loadAd(false));
        idle();
        // Keeps the last matching message, should several have been sent.
        Message loaded = null;
        for (Message message : messages) {
            if (message.what == R.id.msg_ad_common_scene_loaded) {
                loaded = message;
            }
        }
        // The message carries the scene's entrance name as its object.
        assertEquals("home_trash_completed", loaded.obj);
        assertTrue(scene.getAdView() instanceof CommonCardView);
    }

    @Test
    public void shownSlotWaitsOutItsInterval() {
        Activity front = Robolectric.buildActivity(Activity.class).setup().get();
        app.setCurrentContext(front);
        CommonInterstitialScene scene = (CommonInterstitialScene) scene(AdPlacement.HOME_POWER_INTERSTITIAL);
        assertTrue(scene.loadAd(false));
        idle();
        assertTrue(scene.showAdPage());
        idle();

        // After a show, loadAd(false) is refused until the slot's interval passes, while
        // loadAd(true) still goes ahead.
        assertFalse(scene.loadAd(false));
        assertTrue(scene.loadAd(true));
    }

    @Test
    public void nativeAdPageShowsTheCardAndReportsItsClose() {
        System.setProperty("ads.stub.fill.am", "false");
        AdStrategyScene scene = (AdStrategyScene) scene(AdPlacement.APP_OUTER_DEFER);
        // Closed by its close mark, then by a key.
        for (boolean byKey : new boolean[]{false, true}) {
            assertTrue(scene.loadAd(byKey));
            // Runs 6 s of looper time, longer than idle()'s 2 s, before expecting the page to have
            // started.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            Intent page = shadowOf(app).getNextStartedActivity();
            assertEquals(InterstitialOfNativeActivity.class.getName(), page.getComponent().getClassName());

            ActivityController<InterstitialOfNativeActivity> controller =
                    Robolectric.buildActivity(InterstitialOfNativeActivity.class, page).setup();
            ViewGroup container = controller.get().findViewById(R.id.ad_native_container);
            assertEquals(1, container.getChildCount());
            if (byKey) {
                container.getChildAt(0).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            } else {
                container.findViewById(R.id.ad_card_close).performClick();
            }

            // Both ways of closing finish the page and clear the scene's current ad, so the next
            // round loads afresh.
            assertTrue(controller.get().isFinishing());
            assertNull(scene.getCurrentAd());
        }
    }

    @Test
    public void unlockShowsTheOutOfAppInterstitialOnItsOwnPage() {
        // Unlocking triggers the out-of-app interstitial. closeInterstitial fails if no such page
        // was started.
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        idle();
        StubAdPages.closeInterstitial();
    }

    @Test
    public void installedAppReachesTheModuleAndTheAppMonitor() {
        // The package: URI carries the name that the payload must report.
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game"));
        app.sendBroadcast(added);
        idle();

        for (Message message : messages) {
            if (message.what == R.id.msg_ad_smart_monitor_app_info) {
                assertEquals("com.example.game", ((AppInfoPayload) message.obj).getPackageName());
                assertEquals(Intent.ACTION_PACKAGE_ADDED, ((AppInfoPayload) message.obj).getAction());
                // Passes at the first app-info message. If none was sent, the test fails below.
                return;
            }
        }
        throw new AssertionError("no app info message");
    }
}
