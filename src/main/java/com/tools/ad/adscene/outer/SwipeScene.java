/*
 * Swipe placement scene that never loads an ad view. loadAd only checks that a swipe banner exists
 * and that the placement's SwipeAdSlot allows it, then may send the swipe-guide message. release
 * does nothing and getAdView returns null.
 */
package com.tools.ad.adscene.outer;

import android.view.View;

import com.hm.base.android.mob.AMApplication;
import com.smart.AdBanner;
import com.smart.AdManager;
import com.smart.AdPlacement;
import com.smart.GuideUtil;
import com.smart.MessageIds;
import com.smart.SwipeAdSlot;
import com.tools.ad.ADModule;
import com.tools.ad.adscene.AdScene;

/**
 * 卡片上滑展示
 */
public class SwipeScene
    extends AdScene
{
    public SwipeScene(AMApplication application, AdPlacement adPlace)
    {
        super(application, adPlace);
    }

    @Override
    public boolean loadAd(boolean force)
    {
        AdBanner item = AdManager.getInstance().getSwipeAd();
        if (item == null)
        {
            return false;
        }
        // The policy must return a SwipeAdSlot for this placement, or the cast throws
        // ClassCastException.
        SwipeAdSlot slot = (SwipeAdSlot) lookupAdModule().getAdPolicy()
            .getStrategy(adPlace);
        if (!force && !slot.canShow(item))
        {
            return false;
        }
        // The show is recorded only when the guide is shown, yet loadAd returns true in both
        // cases.
        if (GuideUtil.shouldShowGuide(application))
        {
            slot.recordShow();
            application.sendEmptyMessage(MessageIds.Messages.msg_swipe_guide_show);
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
    }

    @Override
    public View getAdView()
    {
        return null;
    }
}
