package com.smart;

import android.content.SharedPreferences;

/**
 * The throttle of the weather feature's guide.
 */
public class WeatherAdStrategy extends AdStrategy {

    public WeatherAdStrategy(SharedPreferences preferences, AdPlacement placement) {
        super(preferences, placement);
    }

    /**
     * Both must hold: a disabled ad never shows, however long it has waited.
     */
    public boolean canShow(WeatherAd ad) {
        return ad.isEnabled() && hasWaited(ad.getShowInterval());
    }
}
