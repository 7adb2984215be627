/*
 * Weather placement scene that never loads an ad view. loadAd only checks that a weather ad exists
 * and that the WeatherAdStrategy allows it, then may send the weather-guide message. release does
 * nothing and getAdView returns null.
 */
package com.tools.ad.adscene.outer;

import android.view.View;

import com.hm.base.android.mob.AMApplication;
import com.smart.AdManager;
import com.smart.AdPlacement;
import com.smart.GuideUtil;
import com.smart.MessageIds;
import com.smart.WeatherAd;
import com.smart.WeatherAdStrategy;
import com.tools.ad.ADModule;
import com.tools.ad.adscene.AdScene;

/**
 * 天气广告
 */
public class WeatherScene
    extends AdScene
{
    public WeatherScene(AMApplication application, AdPlacement adPlace)
    {
        super(application, adPlace);
    }

    @Override
    public boolean loadAd(boolean force)
    {
        WeatherAd item = AdManager.getInstance().getWeatherAd();
        if (item == null)
        {
            return false;
        }
        // The cast requires the policy to return a WeatherAdStrategy for this placement, or it
        // throws ClassCastException.
        WeatherAdStrategy strategy = (WeatherAdStrategy) lookupAdModule().getAdPolicy()
            .getStrategy(adPlace);
        if (!force && !strategy.canShow(item))
        {
            return false;
        }
        // A show is recorded only when the guide is due; true is returned either way once the
        // checks pass.
        if (GuideUtil.shouldShowGuide(application))
        {
            strategy.recordShow();
            application.sendEmptyMessage(MessageIds.Messages.msg_weather_guide_show);
        }
        return true;
    }

    protected ADModule lookupAdModule()
    {
        return (ADModule) application.getModule("ad_module");
    }

    @Override
    public void release()
    {
        // Do nothing
    }

    @Override
    public View getAdView()
    {
        return null;
    }

}
