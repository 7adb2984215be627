/*
 * Scene for trigger placements that renders ads in a LargeCardView and, for interstitial types,
 * shows the loaded ad straight from onAdShown. loadAd looks up the placement's item, keeps the
 * placement strategy in a field and applies its canShow gate unless forced. onAdOpened2 later
 * records the show on that same strategy. Each network failure sends the trigger-fail message, and
 * closing releases the scene.
 */
package com.tools.ad.adscene.inner;

import android.os.Message;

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
import com.smart.MessageIds;
import com.tools.ad.adscene.AdReportScene;
import com.tools.ad.ui.crad.view.LargeCardView;

/**
 * 触发场景广告
 * @ClassName com.tools.ad.adscene.inner.TriggerScene.java
 */
public class TriggerScene
    extends AdReportScene
{
    /**
     * Set by loadAd once an item exists; it stays null if loadAd never got that far, which is why
     * onAdOpened2 checks it.
     */
    private AdStrategy strategy;

    public TriggerScene(AMApplication application, AdPlacement adPlace)
    {
        super(application, adPlace);
    }

    @Override
    public boolean loadAd(boolean force)
    {
        AdItem item = AdManager.getInstance().getAdItem(adPlace.getPlaceId());
        if (item == null)
        {
            return false;
        }
        strategy = getAdModule().getAdPolicy().getStrategy(adPlace);
        // 策略
        if (!force && !strategy.canShow(item))
        {
            return false;
        }
        return loadAds(item);
    }

    @Override
    protected CommonNativeAdCardView createCommonNativeCard()
    {
        return new LargeCardView(application);
    }

    @Override
    protected void onAdShown(AdType2 type)
    {
        Message message = Message.obtain();
        message.what = MessageIds.Messages.msg_ad_trigger_loaded;
        // obj holds the AdType2 value itself.
        message.obj = type;
        application.sendMessage(message);
        // 各分支有意贯穿到后续分支
        switch (type)
        {
            // Because the cases fall through, AM_INTERSTITIAL tries all three show calls,
            // AM_NEW_INTERSTITIAL tries the last two and MP_INTERSTITIAL tries only the
            // AdClickCallback one; any other type shows nothing. Each show runs only if currentAd
            // implements that interface, and an AdException is printed without stopping the next
            // block.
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
                    }
                }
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
                    }
                }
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
                    }
                }
            }
                break;
        }
    }

    @Override
    protected void onAdOpened2(AdType2 adType)
    {
        super.onAdOpened2(adType);
        // strategy is null when no loadAd reached the strategy lookup, and in that case the show
        // goes unrecorded.
        if (strategy != null)
        {
            strategy.recordShow();
        }
    }

    @Override
    protected void onAdClicked(AdType2 adType)
    {
        super.onAdClicked(adType);
    }

    @Override
    protected void onAdRequested(AdType2 adType)
    {
        super.onAdRequested(adType);
    }

    @Override
    protected void onAdFailed(AdType2 adType, int code)
    {
        super.onAdFailed(adType, code);
        // Sent on each onAdFailed call; the message carries neither the type nor the code.
        application.sendEmptyMessage(MessageIds.Messages.msg_ad_trigger_fail);
    }

    @Override
    protected void onAdClosed2(AdType2 type)
    {
        // Closing releases the scene instead of running super.onAdClosed2.
        release();
    }
}
