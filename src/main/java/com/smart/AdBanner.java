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

    /** In ms. */
    public long getShowInterval() {
        return showInterval;
    }
}
