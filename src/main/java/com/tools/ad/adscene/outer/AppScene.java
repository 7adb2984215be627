package com.tools.ad.adscene.outer;

import android.os.Message;

import com.hm.base.android.mob.AMApplication;
import com.smart.AdPlacement;
import com.smart.AdType2;
import com.smart.MessageIds;
import com.tools.ad.adscene.inner.CommonScene;

/**
 * 应用场景广告
 *
 */
public class AppScene
    extends CommonScene
{

    public AppScene(AMApplication application, AdPlacement adPlace)
    {
        super(application, adPlace);
    }

    @Override
    protected void onAdShown(AdType2 type)
    {
        // 加载 广告位id
        Message message = Message.obtain();
        // Receivers of the app-scene loaded message get the entrance in obj and the ad type in arg2.
        message.obj = adPlace.getEntrance();
        message.arg2 = type.ordinal();
        message.what = MessageIds.Messages.msg_ad_app_scene_loaded;
        application.sendMessage(message);
    }
}
