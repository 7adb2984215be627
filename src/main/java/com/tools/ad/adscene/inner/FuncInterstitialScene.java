/*
 * Interstitial scene that signals its outcomes to the application as empty messages: failed when
 * all attempts fail, loaded on show, and closed on both close and click. Unlike in its parent,
 * onAdShown only sends the loaded message and does not call showAdPage, so this class itself does
 * not display the ad. loadAd stores the item and strategy the same way the parent's loadAd does.
 */
package com.tools.ad.adscene.inner;

import com.hm.base.android.mob.AMApplication;
import com.smart.AdItem;
import com.smart.AdManager;
import com.smart.AdPlacement;
import com.smart.AdType2;
import com.smart.MessageIds;

/**
 * 小功能用的场景
 *
 */
public class FuncInterstitialScene extends CommonInterstitialScene {

    public FuncInterstitialScene(AMApplication application, AdPlacement adPlacement) {
        super(application, adPlacement);
    }

    @Override
    protected void onAllFailed() {
        application.sendEmptyMessage(MessageIds.Messages.msg_ad_interstitial_failed);

    }

    @Override
    protected void onAdShown(AdType2 type) {
        application.sendEmptyMessage(MessageIds.Messages.msg_ad_interstitial_loaded);

    }

    @Override
    protected void onAdClosed2(AdType2 type) {
        super.onAdClosed2(type);
        // Sent after the parent's close has released the scene.
        application.sendEmptyMessage(MessageIds.Messages.msg_ad_interstitial_closed);
    }

    /**
     * @param type 点击的广告类型
     */
    @Override
    public void onAdClicked(AdType2 type) {
        super.onAdClicked(type);
        // A click sends the same closed message as a close does, after the parent has reported the
        // click and destroyed the matching loader.
        application.sendEmptyMessage(MessageIds.Messages.msg_ad_interstitial_closed);
    }

    @Override
    public boolean loadAd(boolean checkInterval) {
        // 获取广告信息
        AdItem adInfo = AdManager.getInstance().getAdItem(adPlace.getPlaceId());
        // 不处理广告位获取不到数据的情况
        if (null == adInfo) {
            return false;
        }
        this.adInfo = adInfo;
        strategy = getAdModule().getAdPolicy().getStrategy(adPlace);

        // 需要加载前检测一次数据
        if(!checkInterval && !strategy.canShow(adInfo)){
            return false;
        }

        return loadAds(adInfo);
    }
}
