package com.smart;

import android.content.SharedPreferences;

/**
 * The throttle of one slot: a slot shows again only when its interval has passed since the last
 * show. The last show time is stored under the slot's key plus "_show_time".
 */
public class AdStrategy {

    private final SharedPreferences preferences;
    private final String showTimeKey;

    public AdStrategy(SharedPreferences preferences, AdPlacement placement) {
        this.preferences = preferences;
        this.showTimeKey = placement.getKey() + "_show_time";
    }

    public boolean canShow(AdItem item) {
        return hasWaited(item.getShowInterval());
    }

    protected boolean hasWaited(long interval) {
        // With nothing stored, last is 0, so the first show passes.
        long last = preferences.getLong(showTimeKey, 0);
        long now = System.currentTimeMillis();
        // A last time in the future, as after the clock is set back, lets the slot show at once.
        // Example: interval 60000, last 1000, now 50000 gives 49000, so it does not show yet.
        return now < last || now - last >= interval;
    }

    public void recordShow() {
        preferences.edit().putLong(showTimeKey, System.currentTimeMillis()).apply();
    }
}
