/*
 * Scene that loads an ad into an inline card view rather than onto a full-screen page. loadAd
 * fetches the placement's AdItem and strategy and hands off to loadAds. When an ad is shown, the
 * application gets a message that carries the entrance. getAdView hides the card's corner layout
 * for ads that are not isFbAd. Opens are reported and recorded on the strategy; closes are
 * ignored.
 */
package com.tools.ad.adscene.inner;

import android.os.Message;
import android.view.View;

import com.hm.adsui.card.CommonNativeAdCardView;
import com.hm.base.android.mob.AMApplication;
import com.smart.AdItem;
import com.smart.AdManager;
import com.smart.AdPlacement;
import com.smart.AdStrategy;
import com.smart.AdType2;
import com.smart.AdUtil;
import com.smart.MessageIds;
import com.tools.ad.adscene.AdReportScene;
import com.tools.ad.ui.crad.view.CommonCardView;

public class CommonScene extends AdReportScene {

    private AdStrategy strategy;

    public CommonScene(AMApplication application, AdPlacement adPlacement) {
        super(application, adPlacement);
    }

    @Override
    public boolean loadAd(boolean checkInterval) {
        // 获取广告信息
        AdItem adInfo = AdManager.getInstance().getAdItem(adPlace.getPlaceId());
        // 不处理广告位获取不到数据的情况
        if (null == adInfo) {
            return false;
        }

        strategy = getAdModule().getAdPolicy().getStrategy(adPlace);

        // 需要加载前检测一次数据
        if(!checkInterval && !strategy.canShow(adInfo)){
            return false;
        }

        return loadAds(adInfo);
    }

    @Override
    protected CommonNativeAdCardView createCommonNativeCard() {
        // CommonCardView is the type getAdView checks for before it hides the corner.
        return new CommonCardView(application);
    }

    @Override
    public View getAdView() {
        View view =  super.getAdView();
        if(view instanceof CommonCardView){
            // Only ads that are not isFbAd lose the corner; if the layout has no such view,
            // nothing changes.
            if(!AdUtil.isFbAd(currentAd)){
                View cornerView = view.findViewById(MessageIds.Messages.conner_layout);
                if(cornerView != null){
                    cornerView.setVisibility(View.GONE);
                }
            }
        }
        return view;
    }

    @Override
    protected void onAdShown(AdType2 type) {
        // 广告加载完成后发送消息
        Message message = Message.obtain();
        // obj carries the entrance so the receiver can tell which placement has loaded.
        message.obj = adPlace.getEntrance();
        message.what = MessageIds.Messages.msg_ad_common_scene_loaded;
        application.sendMessage(message);
    }

    @Override
    protected void onAdClosed2(AdType2 type) {

    }

    @Override
    public void onAdOpened2(AdType2 type) {
        super.onAdOpened2(type);
        if (strategy != null) {
            strategy.recordShow();
        }
    }
}
