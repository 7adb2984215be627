package com.smart;

import android.content.SharedPreferences;

/**
 * The throttle of the swipe feature's guide.
 */
public class SwipeAdSlot extends AdStrategy {

    public SwipeAdSlot(SharedPreferences preferences, AdPlacement placement) {
        super(preferences, placement);
    }

    public boolean canShow(AdBanner banner) {
        // Both the banner's switch and its wait between shows must allow a show.
        return banner.isEnabled() && hasWaited(banner.getShowInterval());
    }
}
