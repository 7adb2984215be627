/*
 * Interstitial scene that shows a loaded ad in place, without an activity of its own. Ads with
 * their own show() are shown directly, while banner and native ads each get a fresh BannerLoader
 * or NativeLoader that is given the stored AdItem and the ad. loadAd stores the placement's AdItem
 * and strategy and passes on to loadAds; onAdShown then runs showAdPage, which dispatches on the
 * current ad's type. Loader open and close events come back through listeners that map them to an
 * AdType2 and call onAdOpened2 or onAdClosed2, which report the event, record the show on the
 * strategy, or release the scene. A click on a native or banner ad destroys the matching loader.
 */
package com.tools.ad.adscene.inner;

import com.hm.adsui.card.CommonNativeAdCardView;
import com.hm.base.android.mob.AMApplication;
import com.smart.AdClickCallback;
import com.smart.AdEventListener;
import com.smart.AdException;
import com.smart.AdItem;
import com.smart.AdLoadCallback;
import com.smart.AdManager;
import com.smart.AdPlacement;
import com.smart.AdShowCallback;
import com.smart.AdStrategy;
import com.smart.AdType2;
import com.smart.AdUtil;
import com.smart.AdWeightItem;
import com.smart.AmBannerAd;
import com.smart.AmNewBannerAd;
import com.smart.AnalyticsLogger;
import com.smart.BannerLoader;
import com.smart.DialogAdItem;
import com.smart.ExitAdItem;
import com.smart.GuideUtil;
import com.smart.MessageIds;
import com.smart.NativeAdItem;
import com.smart.NativeLoader;
import com.smart.PopupAdCallback;
import com.smart.SplashAdItem;
import com.smart.VideoNativeAdItem;
import com.tools.ad.adscene.AdReportScene;

public class CommonInterstitialScene extends AdReportScene {

    /**
     * Records each open, so the next load waits out the slot's interval.
     */
    protected AdStrategy strategy;
    /**
     * Set by loadAd and passed to each loader; release sets it back to null.
     */
    protected AdItem adInfo;

    /**
     * At most one loader of each kind is held. Each show replaces the field, and a click or a
     * release drops it.
     */
    protected NativeLoader nativeLoader;
    protected BannerLoader bannerLoader;

    public CommonInterstitialScene(AMApplication application, AdPlacement adPlacement) {
        super(application, adPlacement);
    }

    @Override
    protected void onAdClosed2(AdType2 type) {
        // A close releases the scene, which clears both loaders and adInfo.
        release();
    }

    @Override
    protected void onAdShown(AdType2 type) {
        showAdPage();
    }

    @Override
    public void onAdOpened2(AdType2 type) {
        super.onAdOpened2(type);
        // strategy stays null until loadAd runs, so an open that comes before any load is reported
        // but not recorded.
        if (strategy != null) {
            strategy.recordShow();
        }
    }

    @Override
    protected void onAdClicked(AdType2 type) {
        // The click is reported first, then the loader of the clicked kind is destroyed and
        // dropped. A second click of that kind finds null and only reports. Any other type is only
        // reported.
        super.onAdClicked(type);
        switch (type){
            case MP_NATIVE:
            case DA_NATIVE:
            case FB_NATIVE:
            case AM_NATIVE:
            case AM_NEW_NATIVE:{
                if (nativeLoader != null) {
                    nativeLoader.destroy();
                    nativeLoader = null;
                }
                break;
            }
            case AM_BANNER:
            case AM_NEW_BANNER:{
                if (bannerLoader != null) {
                    bannerLoader.destroy();
                    bannerLoader = null;
                }
                break;
            }
        }
    }

    @Override
    public void release() {
        // Only the references are dropped; destroy is called on a loader only in onAdClicked.
        super.release();
        bannerLoader = null;
        nativeLoader = null;
        adInfo = null;
    }

    @Override
    public boolean loadAd(boolean checkInterval) {
        // 获取广告信息
        AdItem adInfo = AdManager.getInstance().getAdItem(adPlace.getPlaceId());
        // 不处理广告位获取不到数据的情况
        if (null == adInfo) {
            return false;
        }
        // Stored before the strategy check, so it is kept even when canShow refuses the load.
        this.adInfo = adInfo;
        strategy = getAdModule().getAdPolicy().getStrategy(adPlace);

        // 需要加载前检测一次数据
        if(!checkInterval && !strategy.canShow(adInfo)){
            return false;
        }

        return loadAds(adInfo);
    }

    public boolean showAdPage() {
        // Order matters: callback interfaces are tested before concrete classes, and
        // VideoNativeAdItem before NativeAdItem, so an ad that matches several takes the first
        // branch. It returns false, showing nothing, when no type matches.
        if (currentAd instanceof AdLoadCallback) {
            showLoadCallbackAd();
        } else if (currentAd instanceof AdShowCallback) {
            showShowCallbackAd();
        } else if (currentAd instanceof AdClickCallback) {
            showClickCallbackAd();
        } else if (currentAd instanceof AmBannerAd) {
            showBannerAd();
        } else if (currentAd instanceof AmNewBannerAd) {
            showNewBannerAd();
        } else if (currentAd instanceof VideoNativeAdItem) {
            loadNewNativeAd();
        } else if (currentAd instanceof NativeAdItem) {
            loadNativeAd();
        } else if (currentAd instanceof PopupAdCallback) {
            showPopupAd();
        } else if (currentAd instanceof ExitAdItem) {
            showExitAd();
        } else if (currentAd instanceof SplashAdItem) {
            showSplashAd();
        } else if (currentAd instanceof DialogAdItem) {
            showDialogAd();
        } else {
            return false;
        }
        return true;
    }

    /**
     * The type is read from currentAd at callback time: isFbAd, then isAmAd with key "am" for
     * AM_NATIVE and any other key for AM_NEW_NATIVE, then isMpAd, and DA_NATIVE otherwise.
     */
    private void notifyNativeOpened() {
        // 给对应的原生广告设置点击数据
        if (AdUtil.isFbAd(currentAd)) {
            onAdOpened2(AdType2.FB_NATIVE);
        } else if (AdUtil.isAmAd(currentAd)) {
            if ("am".equals(currentAd.getKey())) {
                onAdOpened2(AdType2.AM_NATIVE);
            } else {
                onAdOpened2(AdType2.AM_NEW_NATIVE);
            }
        } else if (AdUtil.isMpAd(currentAd)) {
            onAdOpened2(AdType2.MP_NATIVE);
        } else {
            onAdOpened2(AdType2.DA_NATIVE);
        }
    }

    /**
     * Reports the close under the same mapping, then releases. An override of onAdClosed2 in a
     * subclass runs fully before this release.
     */
    private void notifyNativeClosed(){
        if (AdUtil.isFbAd(currentAd)) {
            onAdClosed2(AdType2.FB_NATIVE);
        } else if (AdUtil.isAmAd(currentAd)) {
            if ("am".equals(currentAd.getKey())) {
                onAdClosed2(AdType2.AM_NATIVE);
            } else {
                onAdClosed2(AdType2.AM_NEW_NATIVE);
            }
        } else if (AdUtil.isMpAd(currentAd)) {
            onAdClosed2(AdType2.MP_NATIVE);
        } else {
            onAdClosed2(AdType2.DA_NATIVE);
        }
        release();
    }


    private void showBannerAd() {
        // Any previous loader reference is dropped without calling destroy before a new one is
        // made.
        if (bannerLoader != null) {
            bannerLoader = null;
        }
        // If GuideUtil.isConfigured is false, an error with code 10001 is logged for the entrance,
        // but loading still goes ahead.
        if(!GuideUtil.isConfigured(application)){
            AnalyticsLogger.logError(application, adPlace.getEntrance(), AdType2.AM_BANNER, 10001);
        }
        try {
            bannerLoader = new BannerLoader(application);
            bannerLoader.setAutoLoad(false);
            bannerLoader.setListener(new AdEventListener() {
                @Override
                public void onAdOpened(AdWeightItem aw) {
                    onAdOpened2(AdType2.AM_BANNER);
                }

                @Override
                public void onAdClosed(AdWeightItem aw) {
                    onAdClosed2(AdType2.AM_BANNER);
                }
            });
            // The cast matches the showAdPage branch that chose this method. Any exception while
            // building or loading is printed and swallowed, so bannerLoader may be left set.
            bannerLoader.load(adInfo, (AmBannerAd) currentAd);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showNewBannerAd() {
        if (bannerLoader != null) {
            bannerLoader = null;
        }
        if(!GuideUtil.isConfigured(application)){
            AnalyticsLogger.logError(application, adPlace.getEntrance(), AdType2.AM_NEW_BANNER, 10001);
        }

        try {
            bannerLoader = new BannerLoader(application);
            bannerLoader.setAutoLoad(false);
            bannerLoader.setListener(new AdEventListener() {
                @Override
                public void onAdOpened(AdWeightItem aw) {
                    onAdOpened2(AdType2.AM_NEW_BANNER);
                }

                @Override
                public void onAdClosed(AdWeightItem aw) {
                    onAdClosed2(AdType2.AM_NEW_BANNER);
                }
            });
            bannerLoader.load(adInfo, (AmNewBannerAd) currentAd);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载原生广告
     */
    private void loadNativeAd() {
        if (nativeLoader != null) {
            nativeLoader = null;
        }

        if(!GuideUtil.isConfigured(application)){
            // The logged type defaults to DA_NATIVE. Here every isAmAd ad is logged as AM_NATIVE
            // whatever its key, while loadNewNativeAd splits by key.
            AdType2 type = AdType2.DA_NATIVE;
            if (AdUtil.isFbAd(currentAd)) {
                type = AdType2.FB_NATIVE;
            } else if (AdUtil.isAmAd(currentAd)) {
                type =  AdType2.AM_NATIVE ;
            } else if (AdUtil.isMpAd(currentAd)) {
                type =  AdType2.MP_NATIVE;
            }
            AnalyticsLogger.logError(application, adPlace.getEntrance(), type, 10001);
        }

        // This block is not wrapped in try, unlike the banner paths, so an exception from the
        // loader reaches the caller of showAdPage.
        nativeLoader = new NativeLoader(application);
        nativeLoader.setAutoLoad(false);
        nativeLoader.setListener(new AdEventListener() {
            @Override
            public void onAdOpened(AdWeightItem aw) {
                notifyNativeOpened();
            }

            @Override
            public void onAdClosed(AdWeightItem aw) {
                notifyNativeClosed();
            }
        });
        // The cast matches the NativeAdItem branch of showAdPage.
        nativeLoader.load(adInfo, (NativeAdItem) currentAd);
    }

    /**
     * 加载视频原生广告
     */
    private void loadNewNativeAd() {
        // Same steps as loadNativeAd, except that the error type splits isAmAd ads by key and the
        // ad is passed as a VideoNativeAdItem.
        if (nativeLoader != null) {
            nativeLoader = null;
        }

        if(!GuideUtil.isConfigured(application)){
            AdType2 type = AdType2.DA_NATIVE;
            if (AdUtil.isFbAd(currentAd)) {
                type = AdType2.FB_NATIVE;
            } else if (AdUtil.isAmAd(currentAd)) {
                if ("am".equals(currentAd.getKey())) {
                    type = AdType2.AM_NATIVE;
                } else {
                    type = AdType2.AM_NEW_NATIVE;
                }
            } else if (AdUtil.isMpAd(currentAd)) {
                type =  AdType2.MP_NATIVE;
            }

            AnalyticsLogger.logError(application, adPlace.getEntrance(), type, 10001);
        }

        nativeLoader = new NativeLoader(application);
        nativeLoader.setAutoLoad(false);
        nativeLoader.setListener(new AdEventListener() {
            @Override
            public void onAdOpened(AdWeightItem aw) {
                notifyNativeOpened();
            }

            @Override
            public void onAdClosed(AdWeightItem aw) {
                notifyNativeClosed();
            }
        });
        nativeLoader.load(adInfo, (VideoNativeAdItem) currentAd);
    }

    private void showLoadCallbackAd(){
        // A failed show() is only printed; showAdPage has already chosen this branch and returns
        // true.
        try {
            ((AdLoadCallback) currentAd).show();
        } catch (AdException e) {
            e.printStackTrace();
        }
    }

    private void showShowCallbackAd(){
        try {
            ((AdShowCallback) currentAd).show();
        } catch (AdException e) {
            e.printStackTrace();
        }
    }

    private void showClickCallbackAd(){
        try {
            ((AdClickCallback) currentAd).show();
        } catch (AdException e) {
            e.printStackTrace();
        }
    }

    private void showPopupAd(){
        try {
            ((PopupAdCallback) currentAd).show();
        } catch (AdException e) {
            e.printStackTrace();
        }
    }

    private void showExitAd(){
        try {
            ((ExitAdItem) currentAd).show();
        } catch (AdException e) {
            e.printStackTrace();
        }
    }

    private void showSplashAd(){
        try {
            ((SplashAdItem) currentAd).show();
        } catch (AdException e) {
            e.printStackTrace();
        }
    }

    private void showDialogAd(){
        try {
            ((DialogAdItem) currentAd).show();
        } catch (AdException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getCardLayout() {
        return MessageIds.Layouts.full_screen_mp_card_layout;
    }

    @Override
    protected int getVideoCardLayout() {
        return MessageIds.Layouts.full_screen_mp_video_ad_card_layout;
    }

    @Override
    protected CommonNativeAdCardView createCommonNativeCard() {
        // Returns null; native ads in this scene are shown through NativeLoader.
        return null;
    }
}
