/*
 * Scene built on CommonInterstitialActivityScene that picks one of the placement's ad ids by
 * weight and loads it, with a one-second guard against repeated requests. loadAd keeps the chosen
 * item in pendingAd and its id in adId, which reloadAd, releaseAd and request logging reuse later.
 * When the ad switch is on, a shown ad is logged to analytics instead of running the base show
 * path. An unavailable ad also asks the application for an activity.
 */
package com.tools.ad.adscene.outer;

import com.hm.base.android.mob.AMApplication;
import com.smart.AdItem;
import com.smart.AdStrategy;
import com.smart.AdManager;
import com.smart.AdPlacement;
import com.smart.AdSwitch;
import com.smart.AdType2;
import com.smart.AdWeightItem;
import com.smart.AnalyticsLogger;
import com.smart.MessageIds;
import com.smart.RandomHolder;
import com.tools.ad.adscene.inner.CommonInterstitialActivityScene;

import java.util.ArrayList;
import java.util.List;

/**
 * 全插屏广告
 */
public class AppOuterScene
    extends CommonInterstitialActivityScene
{
    public AppOuterScene(AMApplication application, AdPlacement adPlace)
    {
        super(application, adPlace);

    }

    @Override
    protected void releaseAd()
    {
        try
        {
            // Looks the item up again by the stored id; any exception from the lookup or destroy
            // is printed and swallowed.
            AdItem item = AdManager.getInstance().getAdItem(adId);
            if (item != null)
            {
                item.destroy();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public boolean loadAd(boolean force)
    {
        // Calls within 1000 ms of the previous request report success without loading, unless a
        // reload is in progress.
        if (!reloading && System.currentTimeMillis() - lastRequestTime < 1000)
        {
            return true;
        }
        // The timestamp is taken before the item checks, so a call that returns false still starts
        // a new one-second window.
        lastRequestTime = System.currentTimeMillis();
        AdItem item = pickAd(adPlace.getAdIds());
        if (item == null)
        {
            return false;
        }
        pendingAd = item;
        adId = (int) item.getId();
        // The inherited placeId is overwritten with the chosen item's id, not the placement id.
        placeId = adId;
        strategy = getAdModule().getAdPolicy().getStrategy(adPlace);
        if (!force && !strategy.canShow(item))
        {
            return false;
        }
        return loadAds(item);
    }

    public boolean reloadAd(boolean force)
    {
        // reloading goes back to false only after reloadAds returns; when the strategy refuses, it
        // stays true and later loadAd calls skip the one-second guard.
        reloading = true;
        strategy = getAdModule().getAdPolicy().getStrategy(adPlace);
        if (force || strategy.canShow(pendingAd))
        {
            boolean rst = reloadAds(pendingAd);
            reloading = false;
            return rst;
        }
        return false;
    }

    @Override
    protected void onAdShown(AdType2 type)
    {
        // 广告上报到后台
        if (AdSwitch.isEnabled())
        {
            AnalyticsLogger.logLoaded(application, adPlace.getPlaceId(), type, 10000);
        }
        else
        {
            super.onAdShown(type);
        }
    }

    @Override
    protected void onAdRequested(AdType2 type)
    {
        AnalyticsLogger.logRequest(application, adPlace.getPlaceId(), type, adId);
    }

    /**
     * 按权重随机选出一个可用广告
     */
    private AdItem pickAd(int[] ids)
    {
        // Ids with no AdManager item are dropped, and a single survivor is returned without a
        // random draw.
        List<AdWeightItem> items = new ArrayList<AdWeightItem>();
        for (int i = 0; i < ids.length; i++)
        {
            AdItem item = AdManager.getInstance().getAdItem(ids[i]);
            if (item != null)
            {
                items.add(item);
            }
        }
        if (items.isEmpty())
        {
            return null;
        }
        if (items.size() == 1)
        {
            return (AdItem) items.get(0);
        }

        int len = items.size();
        int[] weight = new int[len];
        int sum = 0;
        // weight holds running totals: weights 3, 5 and 2 give 3, 8 and 10, with sum 10.
        for (int i = 0; i < len; i++)
        {
            AdWeightItem item = items.get(i);
            sum += item.getWeight();
            weight[i] = sum;
        }
        int index = pickIndex(sum, weight);
        return (AdItem) items.get(index);
    }

    public int pickIndex(int total, int[] weight)
    {
        // v falls in 0 to total - 1, and the first running total above v wins: with totals 3, 8
        // and 10, v = 5 picks index 1. total must be positive, since % by zero throws
        // ArithmeticException.
        int v = RandomHolder.getRandom().nextInt(99999) % total;
        int len = weight.length;
        for (int i = 0; i < len; i++)
        {
            if (weight[i] > v)
            {
                return i;
            }
        }
        return 0;
    }

    @Override
    protected void onAdUnavailable(AdType2 type)
    {
        super.onAdUnavailable(type);
        application.sendEmptyMessage(MessageIds.Messages.msg_ad_need_activity);
    }

    // 上次请求广告的时间
    private long lastRequestTime;

    private int adId;

    private boolean reloading;

    private AdItem pendingAd;

    private AdStrategy strategy;
}
