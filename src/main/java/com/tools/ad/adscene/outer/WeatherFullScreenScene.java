/*
 * Weather interstitial scene that opens the weather page through InnerHookManager whenever the
 * interstitial does not run its course: when there is no item, the strategy refuses, all networks
 * fail, a show call throws or the ad is closed. There is no native card, so onAdShown shows the
 * interstitial directly through the callback interface that matches its type. onAdOpened2 records
 * the show on the strategy saved by loadAd. The request, failure, prepared and click callbacks are
 * overridden empty, so the base versions never run.
 */
package com.tools.ad.adscene.outer;

import com.hm.adsui.card.CommonNativeAdCardView;
import com.hm.base.android.mob.AMApplication;
import com.smart.AdClickCallback;
import com.smart.AdException;
import com.smart.AdItem;
import com.smart.AdLoadCallback;
import com.smart.AdManager;
import com.smart.AdPlacement;
import com.smart.AdShowCallback;
import com.smart.AdStrategy;
import com.smart.AdType2;
import com.tools.ad.adscene.AdStrategyScene;
import com.tools.ad.manager.InnerHookManager;

/**
 * 天气插屏展示（必须要展示网页）
 */
public class WeatherFullScreenScene
    extends AdStrategyScene
{
    /**
     * Assigned in loadAd before loadAds runs; onAdOpened2 uses it without a null check.
     */
    private AdStrategy strategy;

    public WeatherFullScreenScene(AMApplication application, AdPlacement adPlace)
    {
        super(application, adPlace);
    }

    @Override
    public boolean loadAd(boolean force)
    {
        AdItem item = AdManager.getInstance().getAdItem(adPlace.getPlaceId());
        if (item == null)
        {
            // 广告请求不到 必须请求网页
            InnerHookManager.showWeatherUrl(application);
            return false;
        }
        strategy = getAdModule().getAdPolicy().getStrategy(adPlace);
        if (!force && !strategy.canShow(item))
        {
            // 节流策略不能弹 插屏广告
            InnerHookManager.showWeatherUrl(application);
            return false;
        }
        return loadAds(item);
    }

    @Override
    protected CommonNativeAdCardView createCommonNativeCard()
    {
        // 没有自渲染的view
        return null;
    }

    @Override
    protected void onAdRequested(AdType2 type)
    {
        // Do nothing
    }

    /**
     * Per-network failures are ignored here; only onAllFailed opens the page.
     */
    @Override
    protected void onAdFailed(AdType2 type, int code)
    {
        // 错误先不记录
    }

    @Override
    protected void onAllFailed()
    {
        // Every network failed: the weather page opens all the same.
        InnerHookManager.showWeatherUrl(application);
    }

    @Override
    protected void onAdPrepared(AdType2 type)
    {
        // Do nothing
    }

    @Override
    protected void onAdShown(AdType2 type)
    {
        // 这里的场景没有自渲染的view, 直接处理插屏的回调
        switch (type)
        {
            // Each type is shown only when currentAd implements the matching interface. If it does
            // not, nothing is shown and the page is not opened either.
            case AM_INTERSTITIAL:
            {
                if (currentAd instanceof AdLoadCallback)
                {
                    try
                    {
                        ((AdLoadCallback) currentAd).show();
                    }
                    catch (AdException e)
                    {
                        e.printStackTrace();
                        InnerHookManager.showWeatherUrl(application);
                    }
                }
                break;
            }
            case AM_NEW_INTERSTITIAL:
            {
                if (currentAd instanceof AdShowCallback)
                {
                    try
                    {
                        ((AdShowCallback) currentAd).show();
                    }
                    catch (AdException e)
                    {
                        e.printStackTrace();
                        InnerHookManager.showWeatherUrl(application);
                    }
                }
                break;
            }
            case MP_INTERSTITIAL:
            {
                if (currentAd instanceof AdClickCallback)
                {
                    try
                    {
                        ((AdClickCallback) currentAd).show();
                    }
                    catch (AdException e)
                    {
                        e.printStackTrace();
                        InnerHookManager.showWeatherUrl(application);
                    }
                }
                break;
            }
        }
    }

    @Override
    protected void onAdOpened2(AdType2 type)
    {
        switch (type)
        {
            // MP_INTERSTITIAL and all other types leave the strategy's count unchanged.
            case AM_INTERSTITIAL:
            case AM_NEW_INTERSTITIAL:
            {
                strategy.recordShow();
                break;
            }
        }
    }

    @Override
    protected void onAdClicked(AdType2 type)
    {
        // Do nothing
    }

    @Override
    protected void onAdClosed2(AdType2 type)
    {
        // 点击关闭插屏广告, 就弹网页
        switch (type)
        {
            // Only these two types open the page on close; closing an MP_INTERSTITIAL opens
            // nothing here.
            case AM_INTERSTITIAL:
            case AM_NEW_INTERSTITIAL:
            {
                InnerHookManager.showWeatherUrl(application);
                break;
            }
        }
    }
}
