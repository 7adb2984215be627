/*
 * Stand-in for the DU weather SDK (not rebuilt here): a plain weather page made on this device,
 * with no weather service behind it. It calls the app's hooks (InnerHookManager) where the real
 * SDK's page was hooked: load-ad, click, URL jump and log.
 */
package com.daps.weather;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.daps.weather.base.IconLoaderApi;
import com.daps.weather.bean.currentconditions.CurrentCondition;
import com.smart.R;
import com.tools.ad.manager.InnerHookManager;

/** The weather page: the weather now, a link to the daily forecast, and a place for an ad. */
public class DapWeatherActivity extends Activity {

    private static final String LINK = "https://weather.invalid/";

    private CurrentCondition currentCondition = new CurrentCondition(LINK + "current-weather?here");
    private RelativeLayout adContainer;
    private IconLoaderApi iconLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dap_weather_activity);
        try {
            InnerHookManager.weatherLoadAdHook(this);
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
        }
        if (iconLoader != null) {
            iconLoader.displayImage("android.resource://" + getPackageName() + "/drawable/weather_icon",
                    (ImageView) findViewById(R.id.dap_weather_icon));
        }
        findViewById(R.id.dap_weather_current).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InnerHookManager.WeatherClickHook(DapWeatherActivity.this, v);
            }
        });
        findViewById(R.id.dap_weather_daily).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InnerHookManager.WeatherUrlJump(DapWeatherActivity.this, LINK + "daily-weather-forecast?here");
            }
        });
    }

    @Override
    public void finish() {
        InnerHookManager.weatherLogHook(getClass().getSimpleName(), "isfloatSearchWindowShow:false");
        super.finish();
    }
}
