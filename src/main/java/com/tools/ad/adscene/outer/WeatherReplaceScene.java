/*
 * Scene for the weather-replace placement that renders ads in a DapReplaceCardView and loads the
 * place id's item with no strategy check. A shown ad is announced with the weather-replace-loaded
 * message. InnerHookManager is cleared both on release and when every network has failed, in each
 * case after the base handling.
 */
package com.tools.ad.adscene.outer;

import com.hm.adsui.card.CommonNativeAdCardView;
import com.hm.base.android.mob.AMApplication;
import com.smart.AdItem;
import com.smart.AdManager;
import com.smart.AdPlacement;
import com.smart.AdType2;
import com.smart.MessageIds;
import com.tools.ad.adscene.inner.CommonScene;
import com.tools.ad.manager.InnerHookManager;
import com.tools.ad.ui.crad.view.DapReplaceCardView;

/**
 * 天气替换广告
 */
public class WeatherReplaceScene
    extends CommonScene
{

    public WeatherReplaceScene(AMApplication application, AdPlacement adPlace)
    {
        super(application, adPlace);
    }

    @Override
    public void release()
    {
        super.release();
        InnerHookManager.clear();
    }

    @Override
    public boolean loadAd(boolean force)
    {
        // force is never read: whenever the place id has an item, that item is loaded.
        AdItem item = AdManager.getInstance().getAdItem(adPlace.getPlaceId());
        if (item == null)
        {
            return false;
        }
        // 替换广告不走添加策略
        return loadAds(item);
    }

    @Override
    protected CommonNativeAdCardView createCommonNativeCard()
    {        
        return new DapReplaceCardView(application);
    }

    @Override
    protected void onAdShown(AdType2 type)
    {
        application.sendEmptyMessage(MessageIds.Messages.msg_weather_replace_ad_loaded);
    }

    @Override
    protected void onAllFailed()
    {
        super.onAllFailed();
        InnerHookManager.clear();
    }

}
