/*
 * Base of the ad scenes: it holds the application and placement that every subclass reads and
 * declares the load, release and view calls they fill in. The one-argument constructor leaves
 * adPlace null, so a subclass that reads adPlace needs the two-argument form.
 */
package com.tools.ad.adscene;

import android.support.annotation.Keep;
import android.view.View;

import com.hm.base.android.mob.AMApplication;
import com.smart.AdPlacement;
import com.smart.NetworkUtil;

/**
 * 广告场景，负责业务层面对各种回调的处理
 */
public abstract class AdScene {
    protected AdPlacement adPlace;
    protected AMApplication application;

    @Keep
    public AdScene(AMApplication application) {
        this.application = application;
    }

    @Keep
    public AdScene(AMApplication application, AdPlacement placement) {
        this.application = application;
        this.adPlace = placement;
    }

    /**
     * 检查网络是否可用
     *
     * @return true 可用，否则不可用
     */
    protected boolean checkAvailable() {
        return NetworkUtil.isNetworkAvailable(application);
    }

    /**
     * 加载广告
     */
    public abstract boolean loadAd(boolean preLoad);

    /**
     * 清理广告信息
     */
    public abstract void release();

    public abstract View getAdView();

    /**
     * Returns 0 unless a subclass overrides it.
     */
    public int getViewType() {
        return 0;
    }
}
