/*
 * Splash-placement scene built on CommonInterstitialActivityScene that turns ad events into
 * application messages: a shown ad sends the interstitial-loaded message, total failure sends the
 * failed message, and both a close and a click send the closed message. loadAd picks an item with
 * AdLookup from the placement's ad ids rather than by place id. Reporting is enabled only for the
 * item whose id is 600001.
 */
package com.tools.ad.adscene.inner;

import com.hm.base.android.mob.AMApplication;
import com.smart.AdItem;
import com.smart.AdLookup;
import com.smart.AdPlacement;
import com.smart.AdType2;
import com.smart.MessageIds;

/**
 * 闪屏插屏展示
 *
 * @ClassName com.tools.ad.adscene.inner.SplashInterstitialScene.java
 */
public class SplashInterstitialScene
    extends CommonInterstitialScene
{

    public SplashInterstitialScene(AMApplication application, AdPlacement adPlace)
    {
        super(application, adPlace);
    }

    @Override
    protected void onAdShown(AdType2 type)
    {
        application.sendEmptyMessage(MessageIds.Messages.msg_ad_interstitial_loaded);
    }

    @Override
    protected void onAllFailed()
    {
        application.sendEmptyMessage(MessageIds.Messages.msg_ad_interstitial_failed);
    }

    @Override
    protected void onAdClosed2(AdType2 type)
    {
        super.onAdClosed2(type);
        application.sendEmptyMessage(MessageIds.Messages.msg_ad_interstitial_closed);
    }

    @Override
    protected void onAdClicked(AdType2 type)
    {
        super.onAdClicked(type);
        // A click sends the same closed message as a real close, so this message alone does not
        // tell a click from a close.
        application.sendEmptyMessage(MessageIds.Messages.msg_ad_interstitial_closed);
    }

    @Override
    public boolean loadAd(boolean force)
    {
        AdItem item = AdLookup.selectAd(adPlace.getAdIds());
        if (item == null)
        {
            return false;
        }
        // Any other item id turns reporting off for this load.
        setReportEnabled(item.getId() == 600001);
        adInfo = item;
        strategy = getAdModule().getAdPolicy().getStrategy(adPlace);
        // adInfo and strategy are set before this check, so they describe the item even when the
        // strategy refuses it; force skips the check.
        if (!force && !strategy.canShow(item))
        {
            return false;
        }
        return loadAds(item);
    }
}
