/*
 * Scene built on CommonScene for the swipe-recent placement. After the base click handling it
 * calls SwipeMgr to unregister its receivers; everything else is inherited unchanged.
 */
package com.tools.ad.adscene.outer;

import com.hm.base.android.mob.AMApplication;
import com.smart.AdPlacement;
import com.smart.AdType2;
import com.elvodex.SwipeMgr;
import com.tools.ad.adscene.inner.CommonScene;

/**
 * 广告被点击后通知 SwipeMgr
 */
public class SwipeRecentScene
    extends CommonScene
{

    public SwipeRecentScene(AMApplication application, AdPlacement adPlace)
    {
        super(application, adPlace);
    }

    @Override
    protected void onAdClicked(AdType2 type)
    {
        super.onAdClicked(type);
        SwipeMgr.getInstance().unregisterReceivers(true);

    }

}
