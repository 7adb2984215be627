package com.smart;

/**
 * A feature promotion that the app shows as a guide: whether it is on, and how often it may show.
 */
public class AdBanner {

    private final boolean enabled;
    private final long showInterval;

    public AdBanner(boolean enabled, long showInterval) {
        this.enabled = enabled;
        this.showInterval = showInterval;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** Turns the swipe feature on or off; the config may forbid it. */
    public void setSwipeEnabled(boolean on) throws AdException {
        // Only turning the feature on is checked; turning it off is always allowed.
        if (on && !enabled) {
            throw new AdException("the swipe feature is off in the ad config");
        }
        // The on/off state lives in SwipeStateHolder, not in this object.
        SwipeStateHolder.getInstance().setOpen(on);
    }

    /** In ms. */
    public long getShowInterval() {
        return showInterval;
    }
}
