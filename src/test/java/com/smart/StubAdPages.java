package com.smart;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The ad network stand-in's interstitial page, as a user sees and closes it. */
public final class StubAdPages {

    private StubAdPages() {
    }

    /** Opens the interstitial page that was started and taps its close control. */
    public static void closeInterstitial() {
        Intent page;
        // Each pass takes one started activity off the queue and skips any that isn't the
        // interstitial page. An empty queue fails the test instead of looping forever.
        do {
            page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (page == null) {
                throw new AssertionError("no interstitial page was started");
            }
        } while (!StubInterstitialPage.class.getName().equals(page.getComponent() == null ? null : page.getComponent().getClassName()));
        ActivityController<StubInterstitialPage> controller = Robolectric.buildActivity(StubInterstitialPage.class, page).setup();
        controller.get().findViewById(android.R.id.closeButton).performClick();
        // Takes the page through pause, stop and destroy after the close tap, so its teardown runs
        // as well.
        controller.pause().stop().destroy();
    }
}
