package com.smart;

import android.content.Context;
import android.content.Intent;

import com.daps.weather.DapWeatherActivity;

/**
 * Shows the user the weather page, which a swipe from the left opens.
 */
public class WeatherGuide {

    private final Context context;

    public WeatherGuide(Context context) {
        this.context = context;
    }

    public void show() {
        // NEW_TASK lets this start from a context that is not an activity, such as the
        // application.
        context.startActivity(new Intent(context, DapWeatherActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
