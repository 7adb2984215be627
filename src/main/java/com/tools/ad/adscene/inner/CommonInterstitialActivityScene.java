/*
 * Interstitial scene that shows a loaded ad in one of two ways: through the ad's own show(), or,
 * for banner and native ads, by launching a full-screen activity that reads the ad back from the
 * placement's scene. loadAd fetches the placement's AdItem, stores it with its place id and
 * strategy, applies the strategy check unless it is skipped, and hands off to loadAds. When
 * onAdShown fires, showAdPage dispatches on the current ad's type. The activities call back
 * onAdOpened2 and onAdClosed2: an open is reported and recorded on the strategy, and a close
 * releases the scene.
 */
package com.tools.ad.adscene.inner;

import com.hm.adsui.card.CommonNativeAdCardView;
import com.hm.base.android.mob.AMApplication;
import com.smart.AdClickCallback;
import com.smart.AdException;
import com.smart.AdItem;
import com.smart.AdLoadCallback;
import com.smart.AdManager;
import com.smart.AdPlacement;
import com.smart.AdShowCallback;
import com.smart.AdStrategy;
import com.smart.AdType2;
import com.smart.AmBannerAd;
import com.smart.AmNewBannerAd;
import com.smart.DialogAdItem;
import com.smart.ExitAdItem;
import com.smart.MessageIds;
import com.smart.NativeAdItem;
import com.smart.PopupAdCallback;
import com.smart.SplashAdItem;
import com.smart.VideoNativeAdItem;
import com.tools.ad.adscene.AdReportScene;
import com.tools.ad.adscene.InterstitialOfBannerActivity;
import com.tools.ad.adscene.InterstitialOfNativeActivity;

public class CommonInterstitialActivityScene extends AdReportScene {

    /**
     * Cast to int from the AdItem's place id in loadAd, then passed to both activities as their
     * placeId extra.
     */
    protected int placeId;
    protected AdStrategy adStrategy;
    protected AdItem adItem;

    public CommonInterstitialActivityScene(AMApplication application, AdPlacement placement) {
        super(application, placement);
    }

    /**
     * Public so the banner and native activities can call it. A close releases the scene and drops
     * adItem.
     */
    @Override
    public void onAdClosed2(AdType2 type) {
        release();
    }

    @Override
    protected void onAdShown(AdType2 type) {
        showAdPage();
    }

    @Override
    public void onAdOpened2(AdType2 type) {
        // After the open is reported, the show is recorded, so the throttle counts it.
        super.onAdOpened2(type);
        // adStrategy stays null until loadAd runs, so an open that comes before any load is
        // reported but not recorded.
        if (adStrategy != null) {
            adStrategy.recordShow();
        }
    }

    @Override
    public void onAdClicked(AdType2 type) {
        super.onAdClicked(type);
    }

    @Override
    public void release() {
        super.release();
        adItem = null;
    }

    /**
     * With checkInterval false, the strategy's canShow gate must pass; with true, the gate is
     * skipped.
     */
    @Override
    public boolean loadAd(boolean checkInterval) {
        // 获取广告信息
        AdItem adInfo = AdManager.getInstance().getAdItem(adPlace.getPlaceId());
        // 不处理广告位获取不到数据的情况
        if (null == adInfo) {
            return false;
        }
        // Stored before the strategy check, so the item is kept even when canShow refuses the
        // load.
        adItem = adInfo;
        placeId = (int) adInfo.getPlaceId();
        adStrategy = getAdModule().getAdPolicy().getStrategy(adPlace);

        // 需要加载前检测一次数据
        if(!checkInterval && !adStrategy.canShow(adInfo)){
            return false;
        }

        return loadAds(adInfo);
    }

    public boolean showAdPage() {
        // Order matters: the callback interfaces are tested before the concrete classes, and
        // VideoNativeAdItem before NativeAdItem, so an object that matches several takes the first
        // branch. When nothing matches, nothing is shown and false is returned.
        if (currentAd instanceof AdLoadCallback) {
            showLoadCallbackAd();
        }else if(currentAd instanceof AdShowCallback){
            showShowCallbackAd();
        }else if(currentAd instanceof AdClickCallback){
            showClickCallbackAd();
        }else if(currentAd instanceof AmBannerAd){
            showBannerPage();
        }else if(currentAd instanceof AmNewBannerAd){
            showNewBannerPage();
        }else if(currentAd instanceof VideoNativeAdItem){
            showNewNativePage();
        }else if(currentAd instanceof NativeAdItem){
            showNativePage();
        }else if(currentAd instanceof PopupAdCallback){
            showPopupAd();
        }else if(currentAd instanceof ExitAdItem){
            showExitAd();
        }else if(currentAd instanceof SplashAdItem){
            showSplashAd();
        }else if(currentAd instanceof DialogAdItem){
            showDialogAd();
        }else{
            return false;
        }
        return true;
    }

    private void showBannerPage() {
        // Both banner kinds open the same activity, which tells them apart by class when it
        // reports.
        InterstitialOfBannerActivity.start(application, adPlace.getEntrance(), placeId);
    }

    private void showNewBannerPage() {
        InterstitialOfBannerActivity.start(application, adPlace.getEntrance(), placeId);
    }

    private void showNativePage() {
        InterstitialOfNativeActivity.start(application, adPlace.getEntrance(), placeId);
    }

    private void showNewNativePage() {
        InterstitialOfNativeActivity.start(application, adPlace.getEntrance(), placeId);
    }

    private void showLoadCallbackAd(){
        // A failed show() is only printed: no failure event is sent, and showAdPage still returns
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
        // Returns null; native ads in this scene are drawn by the card views that
        // InterstitialOfNativeActivity creates.
        return null;
    }
}
