package com.smart;

import android.view.View;

import com.daps.weather.DapWeatherActivity;

/**
 * Readies the weather page: its ad container stays hidden until an ad is put in, and goes when
 * the page shows no ads.
 */
public final class WeatherUiHelper {

    private WeatherUiHelper() {
    }

    public static void setup(DapWeatherActivity activity, boolean showAd) {
        View container = activity.findViewById(R.id.dap_weather_layout_weather_ad);
        // Hidden first, so an empty box never shows before an ad arrives.
        container.setVisibility(View.GONE);
        // Without ads the view is taken out of its parent, not just hidden, so a later lookup by
        // its id finds nothing.
        if (!showAd) {
            ((android.view.ViewGroup) container.getParent()).removeView(container);
        }
    }
}
