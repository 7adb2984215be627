package com.tools.cleanmaster.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.mobiexpertlab.smartclean.R;
import com.smart.AdPlacement;
import com.smart.StubAdPages;
import com.tools.cleanmaster.CleanApplication;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private final CleanApplication app = CleanApplication.getInstance();

    @After
    public void fillAgain() {
        // Runs after every test so a test that sets this property does not stop ads from filling
        // in later tests.
        System.clearProperty("ads.stub.fill");
    }

    /**
     * Runs the main looper in 10 ms steps: while a view waits for its next frame, a longer step
     * would run the tasks that come due only at its end.
     */
    private void idle(long millis) {
        // A length that is not a multiple of 10 is rounded up to the next 10 ms step.
        for (long i = 0; i < millis; i += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    private String started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void newUserAcceptsTheTermsThenSeesTheAdAndThenHome() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(1000);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.clause_container).getVisibility());

        // Starting before the box is ticked only shows a tip and leaves the terms unaccepted.
        splash.findViewById(R.id.start).performClick();
        assertEquals(splash.getString(R.string.splash_privacy_check_tip), ShadowToast.getTextOfLatestToast());
        assertFalse(app.getUserSettings().isClauseAccepted());

        splash.findViewById(R.id.layout_install_check).performClick();
        splash.findViewById(R.id.start).performClick();
        idle(100);
        assertTrue(app.getUserSettings().isClauseAccepted());
        idle(500);
        // The splash goes home only once the interstitial is closed.
        StubAdPages.closeInterstitial();
        idle(100);
        assertEquals(MainActivity.class.getName(), started(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void returningUserWithNoAdGoesHomeAtTheTimeout() {
        app.getUserSettings().acceptClause();
        System.setProperty("ads.stub.fill", "false");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // With no ad, nothing opens before 5 s and home opens by 6 s.
        idle(5000);
        assertNull(started(splash));
        idle(1000);
        assertEquals(MainActivity.class.getName(), started(splash));
    }

    @Test
    public void triggerPageShowsTheNoAdStateAfterAFailureAndClosesOnTap() {
        System.setProperty("ads.stub.fill", "false");
        // A trigger must be recorded for the page to try to load its ad.
        app.getTriggerService().recordTrigger(AdPlacement.TRIGGER);
        TriggerActivity page = Robolectric.buildActivity(TriggerActivity.class).setup().get();
        idle(1000);
        assertEquals(View.VISIBLE, page.findViewById(R.id.mCloseImageView).getVisibility());

        page.findViewById(R.id.mCloseImageView).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void leavingTheTriggerPageStopsItsWobble() {
        ShadowChoreographer.setPaused(true);
        ActivityController<TriggerActivity> controller = Robolectric.buildActivity(TriggerActivity.class).setup();
        View image = controller.get().findViewById(R.id.mAdAnimationImageView);
        idle(100);
        // After leaving, the rotation must stay the same while the looper keeps running.
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        float rotation = image.getRotation();
        idle(100);
        assertEquals(rotation, image.getRotation(), 0f);
    }

    @Test
    public void giftButtonOpensTheTriggerPageWhichClosesWhenTheAdShows() {
        // Frames wait for the clock, as on a device: the page's endless wobble moves no time on.
        ShadowChoreographer.setPaused(true);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(1000);
        ViewGroup buttons = home.findViewById(R.id.title_buttons);
        // The gift button is the last of the title buttons.
        buttons.getChildAt(buttons.getChildCount() - 1).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(TriggerActivity.class.getName(), opened.getComponent().getClassName());
        idle(100);
        TriggerActivity page = Robolectric.buildActivity(TriggerActivity.class, opened).setup().get();
        assertFalse(page.isFinishing());

        idle(500);
        // The page closes within 500 ms once the ad shows, and its close button stays hidden.
        assertTrue(page.isFinishing());
        assertEquals(View.GONE, page.findViewById(R.id.mCloseImageView).getVisibility());
        // Closes the stub ad so no interstitial is left open for later tests.
        StubAdPages.closeInterstitial();
    }
}
