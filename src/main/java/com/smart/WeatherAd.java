package com.smart;

/**
 * The weather feature's promotion.
 */
public class WeatherAd extends AdBanner {

    /**
     * showInterval is the wait that WeatherAdStrategy checks with hasWaited.
     */
    public WeatherAd(boolean enabled, long showInterval) {
        super(enabled, showInterval);
    }
}
