/*
 * Scene for the swipe-replace placement that renders ads in a CommonCardView and announces a shown
 * ad with the swipe-replace-loaded message. On a click, after the base handling, it has SwipeMgr
 * unregister its receivers.
 */
package com.tools.ad.adscene.outer;

import com.hm.adsui.card.CommonNativeAdCardView;
import com.hm.base.android.mob.AMApplication;
import com.smart.AdItem;
import com.smart.AdManager;
import com.smart.AdPlacement;
import com.smart.AdType2;
import com.smart.MessageIds;
import com.elvodex.SwipeMgr;
import com.tools.ad.adscene.inner.CommonScene;
import com.tools.ad.ui.crad.view.CommonCardView;

/**
 * 上滑替换广告
 *
 */
public class SwipeReplaceScene
    extends CommonScene
{

    public SwipeReplaceScene(AMApplication application, AdPlacement adPlace)
    {
        super(application, adPlace);
    }

    @Override
    public boolean loadAd(boolean force)
    {
        // No strategy is consulted, so force has no effect: any item found for the place id is
        // loaded.
        AdItem item = AdManager.getInstance().getAdItem(adPlace.getPlaceId());
        if (item == null)
        {
            return false;
        }
        return loadAds(item);
    }

    @Override
    protected CommonNativeAdCardView createCommonNativeCard()
    {
        return new CommonCardView(application);
    }

    @Override
    protected void onAdShown(AdType2 type)
    {
        application.sendEmptyMessage(MessageIds.Messages.msg_swipe_replace_ad_loaded);

    }

    @Override
    protected void onAdClicked(AdType2 type)
    {
        super.onAdClicked(type);
        SwipeMgr.getInstance().unregisterReceivers(true);
    }

}
