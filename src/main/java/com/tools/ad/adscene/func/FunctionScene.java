/*
 * Scene that does nothing. Every event hook is empty, createCommonNativeCard returns null, and
 * loadAd returns false without requesting anything, so a placement bound to it neither loads nor
 * reports an ad.
 */
package com.tools.ad.adscene.func;

import com.hm.adsui.card.CommonNativeAdCardView;
import com.hm.base.android.mob.AMApplication;
import com.smart.AdPlacement;
import com.smart.AdType2;
import com.tools.ad.adscene.AdStrategyScene;

/**
 * 小功能使用的场景
 */

public class FunctionScene extends AdStrategyScene {

    public FunctionScene(AMApplication application, AdPlacement placement) {
        super(application, placement);
    }

    @Override
    protected void onAdRequested(AdType2 type) {

    }

    @Override
    protected void onAdShown(AdType2 type) {

    }

    @Override
    protected void onAdClicked(AdType2 type) {

    }

    @Override
    protected void onAdClosed2(AdType2 type) {

    }

    @Override
    protected CommonNativeAdCardView createCommonNativeCard() {
        return null;
    }

    @Override
    public boolean loadAd(boolean preLoad) {
        // Returns false whatever preLoad is, telling callers that no load was started.
        return false;
    }

    @Override
    protected void onAdPrepared(AdType2 type) {

    }

    @Override
    protected void onAdOpened2(AdType2 type) {

    }

    @Override
    protected void onAdFailed(AdType2 type, int errorCode) {

    }

}
