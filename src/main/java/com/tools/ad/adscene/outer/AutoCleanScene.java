/*
 * Scene built on CommonScene for the auto-clean placement. A shown ad is announced two seconds
 * later through a delayed application message that carries the placement id; all other behavior
 * comes from CommonScene.
 */
package com.tools.ad.adscene.outer;

import android.os.Message;

import com.hm.base.android.mob.AMApplication;
import com.smart.AdPlacement;
import com.smart.AdType2;
import com.smart.MessageIds;
import com.tools.ad.adscene.inner.CommonScene;

/**
 * 自动清理广告位置
 *
 */
public class AutoCleanScene
    extends CommonScene
{

    public AutoCleanScene(AMApplication application, AdPlacement adPlace)
    {
        super(application, adPlace);
    }

    @Override
    protected void onAdShown(AdType2 type)
    {
        Message message = Message.obtain();
        message.obj = adPlace.getPlaceId();
        message.what = MessageIds.Messages.msg_ad_auto_clean_scene_loaded;
        application.sendMessageDelayed(message, 2000);
    }
}
