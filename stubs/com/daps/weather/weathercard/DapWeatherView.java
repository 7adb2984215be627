/*
 * Stand-in for the DU weather SDK (not rebuilt here): a plain weather card made on this device,
 * with no weather service behind it. A tap opens the SDK's weather page (DapWeatherActivity).
 */
package com.daps.weather.weathercard;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.daps.weather.DapWeatherActivity;
import com.smart.R;

/** The weather card: load() puts in the weather now; onClick opens the weather page. */
public class DapWeatherView extends FrameLayout implements View.OnClickListener {

    public DapWeatherView(Context context) {
        super(context);
    }

    public void load() {
        removeAllViews();
        TextView card = new TextView(getContext());
        card.setText(R.string.weather_now);
        card.setTextColor(0xFFFFFFFF);
        card.setOnClickListener(this);
        addView(card);
    }

    @Override
    public void onClick(View v) {
        Intent page = new Intent(getContext(), DapWeatherActivity.class);
        page.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(page);
    }
}
