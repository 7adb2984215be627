/*
 * Native-card scene for the landing placement: ads render in a LandingCardView, a shown ad is
 * announced to the application as a landing-loaded message carrying the place id, and getAdView
 * strips the corner badge when the current ad does not need one.
 */
package com.tools.ad.adscene.inner;

import android.os.Message;
import android.view.View;

import com.hm.adsui.card.CommonNativeAdCardView;
import com.hm.base.android.mob.AMApplication;
import com.smart.AdPlacement;
import com.smart.AdType2;
import com.smart.AdUtil;
import com.smart.MessageIds;
import com.tools.ad.ui.crad.view.LandingCardView;

/**
 * 启动页广告
 * @ClassName com.tools.ad.adscene.inner.LandingScene.java
 */
public class LandingScene
    extends CommonScene
{

    public LandingScene(AMApplication application, AdPlacement adPlace)
    {
        super(application, adPlace);
    }

    @Override
    protected CommonNativeAdCardView createCommonNativeCard()
    {
        return new LandingCardView(application);
    }

    @Override
    protected void onAdShown(AdType2 type)
    {
        Message message = Message.obtain();
        message.what = MessageIds.Messages.msg_ad_landing_scene_loaded;
        // obj carries the placement id, not the ad type.
        message.obj = adPlace.getPlaceId();
        application.sendMessage(message);
    }

    @Override
    public View getAdView()
    {
        final View adView = super.getAdView();

        /* 当前广告不需要角标时隐藏角标布局 */
        if (adView instanceof LandingCardView)
        {
            if (!AdUtil.needsCorner(currentAd))
            {
                // The lookup can miss if the card layout has no corner element, hence the null
                // check; the view is returned either way.
                View corner = adView.findViewById(MessageIds.Messages.conner_layout);
                if (corner != null)
                {
                    corner.setVisibility(View.GONE);
                }
            }
        }
        return adView;
    }
}
