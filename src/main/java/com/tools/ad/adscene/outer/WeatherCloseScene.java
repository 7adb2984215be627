/*
 * Scene for the weather-close placement that adds nothing to CommonInterstitialActivityScene, so
 * all of its behavior is inherited unchanged.
 */
package com.tools.ad.adscene.outer;

import com.hm.base.android.mob.AMApplication;
import com.smart.AdPlacement;
import com.tools.ad.adscene.inner.CommonInterstitialActivityScene;

/**
 * 天气广告全屏
 *
 */
public class WeatherCloseScene
    extends CommonInterstitialActivityScene
{

    public WeatherCloseScene(AMApplication application, AdPlacement adPlace)
    {
        super(application, adPlace);
    }

}
