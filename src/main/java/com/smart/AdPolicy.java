package com.smart;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.EnumMap;
import java.util.Map;

/**
 * The ads' policy: whether the ad tools may act (on unless turned off), and the throttle of each
 * slot.
 */
public class AdPolicy {

    private static final String KEY_ENABLED = "enabled";

    private final SharedPreferences preferences;
    private final Map<AdPlacement, AdStrategy> strategies = new EnumMap<>(AdPlacement.class);

    public AdPolicy(Context context) {
        // One private file holds both the on switch and every slot's last show time, so
        // AppManagers edits the same values the throttles read.
        preferences = context.getSharedPreferences("ad_policy", Context.MODE_PRIVATE);
    }

    /** Where the slots' throttles keep their last show times. */
    SharedPreferences getPreferences() {
        return preferences;
    }

    public boolean isEnabled() {
        // A missing key counts as on, so a fresh install shows ads until false is stored.
        return preferences.getBoolean(KEY_ENABLED, true);
    }

    /**
     * Synchronized, so every caller gets the same throttle object for a slot, and that object is
     * built only once.
     */
    public synchronized AdStrategy getStrategy(AdPlacement placement) {
        AdStrategy strategy = strategies.get(placement);
        if (strategy == null) {
            // SWIPE_GUIDE and WEATHER_GUIDE get their own classes. Every other slot gets the plain
            // interval check.
            if (placement == AdPlacement.SWIPE_GUIDE) {
                strategy = new SwipeAdSlot(preferences, placement);
            } else if (placement == AdPlacement.WEATHER_GUIDE) {
                strategy = new WeatherAdStrategy(preferences, placement);
            } else {
                strategy = new AdStrategy(preferences, placement);
            }
            strategies.put(placement, strategy);
        }
        return strategy;
    }
}
