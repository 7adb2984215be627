/*
 * Scene for the swipe-close placement that adds nothing to CommonInterstitialActivityScene, so all
 * of its behavior is inherited unchanged.
 */
package com.tools.ad.adscene.outer;

import com.hm.base.android.mob.AMApplication;
import com.smart.AdPlacement;
import com.tools.ad.adscene.inner.CommonInterstitialActivityScene;

/**
 * 上滑关闭插屏广告
 */
public class SwipeCloseScene
    extends CommonInterstitialActivityScene
{

    public SwipeCloseScene(AMApplication application, AdPlacement adPlace)
    {
        super(application, adPlace);
    }
}
