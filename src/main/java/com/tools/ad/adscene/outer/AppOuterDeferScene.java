/*
 * Scene built on CommonInterstitialActivityScene that keeps at least five seconds between starting
 * a load and opening the ad page. loadAd stamps the start time, and onAdShown either shows the
 * page at once or posts a delayed main-thread message for the rest of the five seconds.
 */
package com.tools.ad.adscene.outer;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.hm.base.android.mob.AMApplication;
import com.smart.AdPlacement;
import com.smart.AdType2;
import com.tools.ad.adscene.inner.CommonInterstitialActivityScene;

/**
 * 全插屏广告（延迟展示）
 *
 */
public class AppOuterDeferScene
    extends CommonInterstitialActivityScene
{
    private long loadStartTime;

    public AppOuterDeferScene(AMApplication application, AdPlacement adPlace)
    {
        super(application, adPlace);
    }

    @Override
    protected void onAdShown(AdType2 type)
    {
        // For example, a load started 1200 ms earlier waits another 3800 ms. After the reset
        // below, a later call without a new loadAd sees a gap of the whole epoch time and shows at
        // once.
        long loadTime = System.currentTimeMillis() - loadStartTime;
        if (loadTime >= 5000)
        {
            // 广告加载超过5秒，直接展示
            showAdPage();
        }
        else
        {
            // 不足5秒则延迟到满5秒再展示
            new Handler(Looper.getMainLooper())
            {
                @Override
                public void handleMessage(Message msg)
                {
                    showAdPage();
                }
            }.sendEmptyMessageDelayed(0x31, 5000 - loadTime);
        }
        loadStartTime = 0;
    }

    @Override
    public boolean loadAd(boolean force)
    {
        loadStartTime = System.currentTimeMillis();
        return super.loadAd(force);
    }
}
