/*
 * Loads one ad for a placement by walking an ordered list of ad objects and trying them one
 * network at a time, then turns the loaded ad into a view or a native item for the scene. loadAds
 * builds an AdLoadQueue over the AdItem's ads and calls tryNext, which picks a loader by the ad's
 * class; that loader registers a listener and starts the request. A failure callback usually
 * advances the queue's index and tries the next entry, while a success stores the ad in currentAd
 * and calls onAdReady. currentAd, fallbackAd and isDeferred are shared by the queue's callbacks,
 * getAdView and subclasses, which learn of requests, loads, opens, clicks, closes and failures
 * through the abstract and overridable hooks.
 */
package com.tools.ad.adscene;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.google.android.gms.ads.AdListener;
import com.hm.adsui.card.CommonNativeAdCardView;
import com.hm.adsui.card.SmallNativeAdCardView;
import com.hm.base.android.mob.AMApplication;
import com.smart.AdType2;
import com.smart.AdPlacement;
import com.smart.MessageIds;
import com.smart.AdSwitch;
import com.smart.AdManager;
import com.smart.AdWeightItem;
import com.smart.AdItem;
import com.smart.BaseAd;
import com.smart.AmNewBannerAd;
import com.smart.AmBannerAd;
import com.smart.MpBannerAd;
import com.smart.BannerAd;
import com.smart.AdShowCallback;
import com.smart.AdLoadCallback;
import com.smart.FtInterstitialAd;
import com.smart.AdClickCallback;
import com.smart.BaseInterstitialAd;
import com.smart.BatAdListener;
import com.smart.BannerAdListener;
import com.smart.InterstitialAdListener;
import com.smart.NativeAdListener;
import com.smart.RewardAdListener;
import com.smart.AmNativeAd;
import com.smart.AmNewNativeAd;
import com.smart.BatNativeAd;
import com.smart.DaNativeAd;
import com.smart.MpNativeAd;
import com.smart.BaseNativeAd;
import com.smart.NativeAdItem;
import com.smart.AmNewRewardAd;
import com.smart.FtRewardAd;
import com.smart.BaseRewardAd;
import com.smart.AdException;
import com.smart.AdUtil;
import com.smart.AdCardEventListener;
import com.tools.ad.ADModule;

import java.util.ArrayList;
import java.util.List;

public abstract class AdStrategyScene extends AdScene {

    /**
     * A da native ad that loaded but was not reported as ready; tryNext serves it with DA_NATIVE
     * once every later entry in the queue has been used up.
     */
    protected BaseNativeAd fallbackAd;
    /**
     * The ad that getAdView, getNativeAd, getBatAd and getAdKey work from; loader callbacks set it
     * on success, and loadDaNative sets it even while it keeps trying later entries.
     */
    protected BaseAd currentAd;
    /**
     * When true, a banner that loads while currentAd already holds a banner is reported through
     * onAdDeferred and does not replace the banner already in use.
     */
    protected boolean isDeferred = false;
    /**
     * Only read by getNativeAd; false until setEnabled is called, so by default getNativeAd never
     * starts a load.
     */
    private boolean enabled;
    /**
     * Created lazily by loadAds or reloadAds and dropped by release, so the next load after a
     * release starts from a fresh queue.
     */
    private AdLoadQueue adQueue;

    @Keep
    public AdStrategyScene(AMApplication app, AdPlacement placement) {
        super(app, placement);
    }

    /**
     * Looks the module up by its registered key; a module of another type under that key would
     * make the cast throw ClassCastException.
     */
    protected ADModule getAdModule() {
        return (ADModule) application.getModule("ad_module");
    }

    public BaseAd getCurrentAd() {
        return currentAd;
    }

    /** Whether getNativeAd may start a load when it has no ad. */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** The loaded native ad, or null; with none, an enabled scene starts loading one. */
    public NativeAdItem getNativeAd() {
        if (currentAd instanceof NativeAdItem) {
            return (NativeAdItem) currentAd;
        }
        if (enabled) {
            loadAd(false);
        }
        return null;
    }

    /**
     * Every load that reaches this point raises onAdPrepared before onAdShown, in that order.
     */
    protected void onAdReady(AdType2 type) {
        onAdPrepared(type);
        onAdShown(type);
    }

    @Override
    public void release() {
        // Clearing the queue as well as both ads means no queue state, including the da fallback,
        // survives into the next loadAds.
        currentAd = null;
        fallbackAd = null;
        adQueue = null;
        releaseAd();
    }

    /**
     * Destroys the AdItem that AdManager holds for this placement id; an AdException is printed
     * and swallowed, and a missing item is skipped.
     */
    protected void releaseAd() {
        try {
            AdItem adItem = AdManager.getInstance().getAdItem(adPlace.getPlaceId());
            if (adItem != null) {
                adItem.destroy();
            }
        } catch (AdException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts a fresh pass over the item's ads from the first entry; returns false at once when the
     * item has no ad list, otherwise whatever the first tryNext reports.
     */
    protected boolean loadAds(AdItem adItem) {
        if (adItem.getAds() == null) {
            return false;
        }
        if (adQueue == null) {
            adQueue = new AdLoadQueue();
        }
        return adQueue.load(adItem);
    }

    /**
     * Continues from where the queue stopped rather than starting over. On a queue created just
     * here, ads is still empty, so tryNext goes straight to the fallback branch and returns false
     * when no fallbackAd is held.
     */
    protected boolean reloadAds(AdItem adItem) {
        if (adItem.getAds() == null) {
            return false;
        }
        if (adQueue == null) {
            adQueue = new AdLoadQueue();
        }
        return adQueue.retry(adItem);
    }

    /**
     * Hook raised by AdLoadQueue.load after it has rebuilt the list and set index back to 0, just
     * before the first request; empty by default.
     */
    protected void onQueueReset() {
    }


    @Override
    public View getAdView() {
        // Returns null unless AdManager still has an item for this placement and an ad has loaded;
        // the item is needed to bind native cards.
        AdItem adItem = AdManager.getInstance().getAdItem(adPlace.getPlaceId());
        if (adItem == null || currentAd == null) {
            return null;
        }
        if (currentAd instanceof MpBannerAd) {
            return mpBannerView((MpBannerAd) currentAd);
        }
        if (currentAd instanceof AmBannerAd) {
            return amBannerView((AmBannerAd) currentAd);
        }
        // MpNativeAd is tested before the broader BaseNativeAd case so it gets the small card;
        // interstitial, reward and Bat ads match no branch and yield null.
        if (currentAd instanceof MpNativeAd) {
            return smallCardView(adItem, (MpNativeAd) currentAd);
        }
        if (currentAd instanceof BaseNativeAd) {
            return commonCardView(adItem, (BaseNativeAd) currentAd);
        }
        return null;
    }

    /**
     * Returns null for any other ad type or when nothing has loaded.
     */
    public BatNativeAd getBatAd() {
        if (currentAd != null && currentAd instanceof BatNativeAd) {
            return (BatNativeAd) currentAd;
        }
        return null;
    }

    /**
     * The card is built on the application context and is returned even when bindAd throws, in
     * which case it is left unbound.
     */
    private View smallCardView(AdWeightItem adItem, MpNativeAd mpNative) {

        SmallNativeAdCardView nativeAdCardView = new SmallNativeAdCardView(application);
        try {
            // The open is reported when the view is built, before binding, not when the card
            // appears on screen.
            onAdOpened2(AdType2.MP_NATIVE);
            nativeAdCardView.bindAd(adItem, mpNative);
        } catch (AdException e) {
            e.printStackTrace();
        }

        return nativeAdCardView;
    }

    /**
     * Any exception while creating, wiring or binding the card is printed and turns the result
     * into null.
     */
    private View commonCardView(AdWeightItem adItem, BaseNativeAd nativeAd) {
        try {
            CommonNativeAdCardView commonNativeAdCardView;
            commonNativeAdCardView = createCommonNativeCard();
            // A subclass may return null from createCommonNativeCard to show no card for this
            // scene.
            if(commonNativeAdCardView == null) {
                return null;
            }
            commonNativeAdCardView.setEventListener(new AdCardEventListener() {
                @Override
                public void onAdCardShown(AdWeightItem adItem) {
                    // The type is worked out from currentAd at the moment the card appears, not
                    // from the nativeAd the card was bound with.
                    if (AdUtil.isFbAd(currentAd)) {
                        onAdOpened2(AdType2.FB_NATIVE);
                    } else if (AdUtil.isAmAd(currentAd)) {
                        // An AM ad whose type string is neither "am" nor "am_new" produces no open
                        // event.
                        if (currentAd.getType().equals("am")) {
                            onAdOpened2(AdType2.AM_NATIVE);
                        } else if (currentAd.getType().equals("am_new")) {
                            onAdOpened2(AdType2.AM_NEW_NATIVE);
                        }
                    } else if (AdUtil.isMpAd(currentAd)) {
                        //mp_native card
                        onAdOpened2(AdType2.MP_NATIVE);
                    } else {
                        //da_native
                        onAdOpened2(AdType2.DA_NATIVE);
                    }
                }
            });
            commonNativeAdCardView.bindAd(adItem, nativeAd);
            return commonNativeAdCardView;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Supplies the card that commonCardView binds; a null return makes getAdView return null for
     * non-MP native ads.
     */
    protected abstract CommonNativeAdCardView createCommonNativeCard();

    private View mpBannerView(MpBannerAd adBanner) {
        View bannerView = adBanner.getView();
        if (bannerView == null) {
            return null;
        }
        // A banner view can be attached only to one parent, so it is detached before reuse;
        // removeAllViews clears every child of that old parent, not only the banner.
        if (bannerView.getParent() != null) {
            ((ViewGroup) (bannerView.getParent())).removeAllViews();
        }
        // The listener removes itself on the first layout pass, so each returned view reports
        // MP_BANNER opened once; each getAdView call adds a new listener.
        bannerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                bannerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                onAdOpened2(AdType2.MP_BANNER);
            }
        });
        return bannerView;
    }

    /**
     * Same as mpBannerView, for AM banners: detaches the view from any old parent and reports
     * AM_BANNER opened on its first layout.
     */
    private View amBannerView(AmBannerAd adBanner) {
        View bannerView = adBanner.getView();
        if (bannerView == null) {
            return null;
        }
        if (bannerView.getParent() != null) {
            ((ViewGroup) (bannerView.getParent())).removeAllViews();
        }
        bannerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                bannerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                onAdOpened2(AdType2.AM_BANNER);
            }
        });
        return bannerView;
    }

    /**
     * Click, failure, open, show, close, request and prepare events are each delivered with the
     * AdType2 of the network that raised them.
     */
    protected abstract void onAdClicked(AdType2 type);

    protected abstract void onAdFailed(AdType2 type, int error);

    protected abstract void onAdOpened2(AdType2 type);

    /**
     * Raised instead of onAdReady when a banner loads while isDeferred is set and a banner is
     * already current; empty by default.
     */
    protected void onAdDeferred(AdType2 type) {
    }

    /**
     * Raised when an ad cannot be requested at all, here when an FT reward ad has no Activity to
     * load into; empty by default.
     */
    protected void onAdUnavailable(AdType2 type) {
    }

    protected abstract void onAdShown(AdType2 type);

    protected abstract void onAdClosed2(AdType2 type);

    protected abstract void onAdRequested(AdType2 type);

    protected abstract void onAdPrepared(AdType2 type);

    /**
     * Raised by a failure callback, or by the da branch of loadDaNative, when tryNext returns
     * false; empty by default.
     */
    protected void onAllFailed() {
    }

    /**
     * Raised when a da native ad loads and is set aside as fallbackAd, before the queue moves on;
     * empty by default.
     */
    protected void onLoadFinished() {
    }

    /**
     * Builds a key from the placement name plus, for AM banner, AdLoadCallback and AM native ads,
     * the mediation adapter name; a throw while reading the name leaves no suffix.
     */
    protected String getAdKey() {
        String adKey = "";
        // AmBannerAd is tested before AmNativeAd and AdLoadCallback, and the first matching branch
        // decides which getMediationAdapterName is called.
        if (currentAd instanceof AmBannerAd) {
            try {
                adKey = ((AmBannerAd) currentAd).getMediationAdapterName();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (currentAd instanceof AdLoadCallback) {
            try {
                adKey = ((AdLoadCallback) currentAd).getMediationAdapterName();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (currentAd instanceof AmNativeAd) {
            try {
                adKey = ((AmNativeAd) currentAd).getMediationAdapterName();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Only names that are not empty, do not contain "admob" in any case and are not "error"
        // are kept. For a placement "home", "SomeAdapter" gives "home_SomeAdapter", while
        // "AdMobAdapter" or "ERROR" give "home".
        if (!TextUtils.isEmpty(adKey) && !adKey.toLowerCase().contains("admob") && !adKey.toLowerCase().equals("error")) {
            adKey = "_" + adKey;
        } else {
            adKey = "";
        }

        return adPlace.getName() + adKey;
    }

    /**
     * Passed to MP native ads through setVideoLayoutId before they load; subclasses can override
     * to use another layout.
     */
    protected int getVideoCardLayout() {
        return MessageIds.layout.small_mp_video_ad_card_layout;
    }

    /**
     * Passed to MP native ads through setLayoutId before they load; subclasses can override to use
     * another layout.
     */
    protected int getCardLayout() {
        return MessageIds.layout.small_mp_card_layout;
    }

    /**
     * Holds the ordered ads of one AdItem and a cursor into them; callbacks of the outer scene's
     * loaders advance the cursor and call tryNext again, so the list is walked one request at a
     * time.
     */
    public class AdLoadQueue {
        /**
         * Position of the entry now loading; raised only by failure callbacks and by the da branch
         * of loadDaNative, and set back to 0 by load.
         */
        private int index = 0;
        /**
         * Cleared and refilled by each load, so it reflects only the latest AdItem.
         */
        private List<BaseAd> ads = new ArrayList<>();

        /**
         * Rebuilds the list from the item's ads, resets the cursor and requests the first entry;
         * returns tryNext's result for that entry.
         */
        public boolean load(AdItem adItem) {
            List<BaseAd> adList = adItem.getAds();
            ads.clear();
            // When checkAvailable() is false, entries of type "da" are moved to the end while both
            // groups keep their order. For types [da, am, mp] the list becomes [am, mp, da]; when
            // it is true the order stays as given.
            if (!checkAvailable()) {
                //放到后面
                for (BaseAd ad : adList) {
                    if (!ad.getType().equals("da")) {
                        ads.add(ad);
                    }
                }
                for (BaseAd ad : adList) {
                    if (ad.getType().equals("da")) {
                        ads.add(ad);
                    }
                }

            } else {
                ads.addAll(adList);
            }
            // The reset happens after the list is rebuilt and before onQueueReset, so subclasses
            // see a queue about to load its first entry.
            index = 0;
            onQueueReset();
            return tryNext();
        }

        /**
         * The adItem argument is not read; the queue resumes from its current index over the list
         * built by the last load.
         */
        public boolean retry(AdItem adItem) {
            return tryNext();
        }

        // Loads the ad at the current index; once the list is used up, falls back to a kept da native ad.
        public boolean tryNext() {
            // Past the end of the list, a held da ad is served as the result and reported as
            // DA_NATIVE. For [am, da] where da loaded and am failed, index reaches 2 and
            // fallbackAd is served; with no fallback the result is false.
            if (index >= ads.size()) {
                if (fallbackAd != null) {
                    currentAd = fallbackAd;
                    onAdReady(AdType2.DA_NATIVE);
                    return true;
                } else {
                    return false;
                }
            }
            // The first matching instanceof test picks the loader, so the order of these tests
            // decides which loader handles a class that matches more than one.
            BaseAd baseAd = ads.get(index);
            if (baseAd instanceof DaNativeAd) {
                return loadDaNative((BaseNativeAd) baseAd);
            }
            if (baseAd instanceof AmNativeAd) {
                return loadAmNative((AmNativeAd) baseAd);
            }
            if (baseAd instanceof AmBannerAd) {
                return loadAmBanner((AmBannerAd) baseAd);
            }
            if (baseAd instanceof AdLoadCallback) {
                return loadAmInterstitial((AdLoadCallback) baseAd);
            }
            if (baseAd instanceof BatNativeAd) {
                return loadBatNative((BatNativeAd) baseAd);
            }
            if (baseAd instanceof MpNativeAd) {
                return loadMpNative((MpNativeAd) baseAd);
            }
            if (baseAd instanceof MpBannerAd) {
                return loadMpBanner((MpBannerAd) baseAd);
            }
            if (baseAd instanceof AdClickCallback) {
                return loadMpInterstitial((AdClickCallback) baseAd);
            }
            if (baseAd instanceof FtInterstitialAd) {
                return loadFtInterstitial((FtInterstitialAd) baseAd);
            }
            if (baseAd instanceof FtRewardAd) {
                return loadFtReward((FtRewardAd) baseAd);
            }
            if (baseAd instanceof AmNewNativeAd) {
                return loadAmNewNative((AmNewNativeAd) baseAd);
            }
            if (baseAd instanceof AmNewBannerAd) {
                return loadAmNewBanner((AmNewBannerAd) baseAd);
            }
            if (baseAd instanceof AdShowCallback) {
                return loadAmNewInterstitial((AdShowCallback) baseAd);
            }
            if (baseAd instanceof AmNewRewardAd) {
                return loadAmNewReward((AmNewRewardAd) baseAd);
            }
            // An entry of any other class yields false without moving index, so the failure
            // handler that called tryNext then raises onAllFailed.
            return false;
        }

        /**
         * Uses two listeners: the AdListener reports failures and clicks, and only the
         * NativeAdListener's onNativeLoaded reports success; its onNativeFailed is empty, so the
         * queue advances only through onAdFailedToLoad.
         */
        private boolean loadAmNative(AmNativeAd amNative) {
            if(amNative == null) {
                return false;
            }
            try {
                // On failure the cursor moves past this entry and the next one is requested;
                // onAllFailed fires when tryNext finds nothing left to try.
                amNative.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);
                        onAdFailed(AdType2.AM_NATIVE, errorCode);
                        index++;
                        if (!tryNext()) {
                            onAllFailed();
                        }
                    }

                    @Override
                    public void onAdLeftApplication() {
                        super.onAdLeftApplication();
                        AdStrategyScene.this.onAdClicked(AdType2.AM_NATIVE);
                    }


                });
                // Success sets currentAd to the ad the callback hands over, not to amNative
                // itself.
                amNative.setNativeAdListener(new NativeAdListener() {
                    @Override
                    public void onNativeFailed(BaseNativeAd ad, int errorCode, String message) {

                    }

                    @Override
                    public void onNativeClicked(BaseNativeAd ad) {

                    }

                    @Override
                    public void onNativeImpression(BaseNativeAd ad) {

                    }

                    @Override
                    public void onNativeLoaded(BaseNativeAd ad) {
                        currentAd = ad;
                        onAdReady(AdType2.AM_NATIVE);
                    }

                    @Override
                    public void onNativeMessage(BaseNativeAd ad, String extra) {

                    }
                });
                // onAdRequested is raised only when loadAd returns without throwing; any exception
                // makes this entry return false without moving index.
                amNative.loadAd();
                onAdRequested(AdType2.AM_NATIVE);

            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }

        /**
         * Declared with BannerAd so the AM banner listener logic lives here; clicks are detected
         * through onAdLeftApplication and the ad's close is forwarded to onAdClosed2.
         */
        private boolean loadAmBanner(BannerAd amBanner) {
            if (amBanner == null) {
                return false;
            }
            amBanner.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    onAdClosed2(AdType2.AM_BANNER);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    onAdFailed(AdType2.AM_BANNER, errorCode);
                    index++;
                    if (!tryNext()) {
                        onAllFailed();
                    }
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                    AdStrategyScene.this.onAdClicked(AdType2.AM_BANNER);
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();

                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // With isDeferred set and a banner already current, the newly loaded banner is
                    // not made current, so a banner already shown is not swapped out.
                    if(isDeferred && currentAd != null && currentAd instanceof BannerAd) {
                        onAdDeferred(AdType2.AM_BANNER);
                    } else {
                        currentAd = amBanner;
                        onAdReady(AdType2.AM_BANNER);
                    }
                }
            });
            try {
                amBanner.requestAd();
                onAdRequested(AdType2.AM_BANNER);
            } catch (AdException e) {
                e.printStackTrace();
                return false;
            }

            return true;
        }

        /**
         * Returns true when an already loaded interstitial is reused or a new request has been
         * started.
         */
        public boolean loadAmInterstitial(AdLoadCallback amInterstitial) {
            if(amInterstitial == null) {
                return false;
            }
            try {
                // An interstitial that is already loaded is reused at once without a new request,
                // unless AdSwitch.isEnabled() is true; if isLoaded throws, the exception is
                // printed and a new load is started.
                if (amInterstitial.isLoaded() && !AdSwitch.isEnabled()) {
                    currentAd = amInterstitial;
                    onAdReady(AdType2.AM_INTERSTITIAL);
                    return true;
                }
            } catch (AdException e) {
                e.printStackTrace();
            }

            // Opens are reported through onAdOpened and clicks through onAdLeftApplication.
            amInterstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    onAdClosed2(AdType2.AM_INTERSTITIAL);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    onAdFailed(AdType2.AM_INTERSTITIAL, errorCode);
                    index++;
                    if (!tryNext()) {
                        onAllFailed();
                    }
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                    AdStrategyScene.this.onAdClicked(AdType2.AM_INTERSTITIAL);
                }

                @Override
                public void onAdOpened() {
                    onAdOpened2(AdType2.AM_INTERSTITIAL);
                }

                @Override
                public void onAdLoaded() {
                    currentAd = amInterstitial;
                    onAdReady(AdType2.AM_INTERSTITIAL);
                }

            });
            try {
                amInterstitial.loadInterstitial();
                onAdRequested(AdType2.AM_INTERSTITIAL);
                return true;
            } catch (AdException e) {
                e.printStackTrace();
                return false;
            }

        }

        /**
         * Used for DaNativeAd entries; the loaded ad is treated differently by AdUtil type, so
         * only FB or AM native ads end the queue here.
         */
        private boolean loadDaNative(BaseNativeAd baseAd) {
            if(baseAd == null) {
                return false;
            }
            try {
                baseAd.setNativeAdListener(new NativeAdListener() {
                    @Override
                    public void onNativeFailed(BaseNativeAd ad, int errorCode, String message) {
                        onAdFailed(AdType2.DA_NATIVE, errorCode);
                        index++;
                        if (!tryNext()) {
                            onAllFailed();
                        }
                    }

                    @Override
                    public void onNativeClicked(BaseNativeAd ad) {
                        // Clicks are attributed by the type of currentAd at click time, falling
                        // back to DA_NATIVE.
                        if (AdUtil.isFbAd(currentAd)) {
                            onAdClicked(AdType2.FB_NATIVE);
                        } else if (AdUtil.isAmAd(currentAd)) {
                            onAdClicked(AdType2.AM_NATIVE);
                        } else {
                            onAdClicked(AdType2.DA_NATIVE);
                        }

                    }

                    @Override
                    public void onNativeImpression(BaseNativeAd ad) {

                    }

                    // currentAd is set before the type check, so even a da ad becomes current
                    // while the queue moves on to later entries.
                    @Override
                    public void onNativeLoaded(BaseNativeAd ad) {
                        currentAd = ad;
                        if (AdUtil.isFbAd(currentAd)) {
                            onAdReady(AdType2.FB_NATIVE);
                        } else if (AdUtil.isAmAd(currentAd)) {
                            onAdReady(AdType2.AM_NATIVE);
                        } else {
                            // A plain da ad is kept as the fallback and later entries are tried.
                            // For [da, am], da loads here, index becomes 1 and am is requested; if
                            // am fails, tryNext serves the kept da ad.
                            onLoadFinished();
                            fallbackAd = ad;
                            index++;
                            if (!tryNext()) {
                                onAllFailed();
                            }
                        }

                    }

                    @Override
                    public void onNativeMessage(BaseNativeAd ad, String extra) {

                    }
                });
                baseAd.loadAd();
                onAdRequested(AdType2.DA_NATIVE);
                return true;
            } catch (AdException e) {
                e.printStackTrace();
                return false;
            }

        }

        /**
         * onAdReady runs when the listener's onLoaded reports the load complete. onFailed reports
         * -1 and moves on to the next entry.
         */
        private boolean loadBatNative(BatNativeAd baseAd) {
            if(baseAd == null) {
                return false;
            }
            try {
                baseAd.setBatListener(new BatAdListener() {
                    @Override
                    public void onLoaded(Object ad) {
                        // The queue entry itself becomes currentAd, not the Object the callback
                        // passes in.
                        currentAd = baseAd;
                        onAdReady(AdType2.BAT_NATIVE);
                    }

                    @Override
                    public void onFailed(Object ad) {
                        // Bat failures carry no error code, so -1 is reported.
                        onAdFailed(AdType2.BAT_NATIVE, -1);
                        index++;
                        if (!tryNext()) {
                            onAllFailed();
                        }
                    }

                    @Override
                    public void onShown() {
                        onAdOpened2(AdType2.BAT_NATIVE);
                    }

                    @Override
                    public void onClosed() {
                        onAdClosed2(AdType2.BAT_NATIVE);
                    }

                    @Override
                    public void onClicked() {
                        onAdClicked(AdType2.BAT_NATIVE);
                    }
                });
                baseAd.loadAd();
                onAdRequested(AdType2.BAT_NATIVE);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }

        /**
         * The card and video layouts are set before loadAd. A thrown AdException makes the method
         * return false.
         */
        public boolean loadMpNative(MpNativeAd baseAd) {
            if(baseAd == null) {
                return false;
            }
            baseAd.setNativeAdListener(new NativeAdListener() {
                @Override
                public void onNativeFailed(BaseNativeAd ad, int errorCode, String message) {
                    onAdFailed(AdType2.MP_NATIVE, errorCode);
                    index++;
                    if (!tryNext()) {
                        onAllFailed();
                    }
                }

                @Override
                public void onNativeClicked(BaseNativeAd ad) {
                    onAdClicked(AdType2.MP_NATIVE);
                }

                @Override
                public void onNativeImpression(BaseNativeAd ad) {

                }

                @Override
                public void onNativeLoaded(BaseNativeAd ad) {
                    currentAd = ad;
                    onAdReady(AdType2.MP_NATIVE);
                }

                @Override
                public void onNativeMessage(BaseNativeAd ad, String extra) {

                }
            });
            try {
                // Both layouts are set before loadAd so the loaded ad uses this scene's layouts.
                baseAd.setLayoutId(getCardLayout());
                baseAd.setVideoLayoutId(getVideoCardLayout());
                baseAd.loadAd();
                onAdRequested(AdType2.MP_NATIVE);
            } catch (AdException e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }

        /**
         * Success takes the BannerAd from the callback as currentAd; unlike the AM banners there
         * is no deferral check here.
         */
        private boolean loadMpBanner(MpBannerAd baseAd) {
            if(baseAd == null) {
                return false;
            }
            baseAd.setBannerListener(new BannerAdListener() {
                @Override
                public void onBannerFailed(BannerAd ad, int errorCode, String message) {
                    onAdFailed(AdType2.MP_BANNER, errorCode);
                    index++;
                    if (!tryNext()) {
                        onAllFailed();
                    }
                }

                @Override
                public void onBannerLoaded(BannerAd ad) {
                    currentAd = ad;
                    onAdReady(AdType2.MP_BANNER);
                }

                @Override
                public void onBannerClicked(BannerAd ad) {
                    onAdClicked(AdType2.MP_BANNER);
                }
            });
            try {
                baseAd.requestAd();
                onAdRequested(AdType2.MP_BANNER);
            } catch (AdException e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }

        /**
         * Used for AdClickCallback entries; the interstitial listener forwards load, failure,
         * show, click and close to the scene's hooks with MP_INTERSTITIAL.
         */
        public boolean loadMpInterstitial(AdClickCallback baseAd) {
            if(baseAd == null) {
                return false;
            }
            baseAd.setInterstitialListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialFailed(BaseInterstitialAd ad, int errorCode, String message) {
                    onAdFailed(AdType2.MP_INTERSTITIAL, errorCode);
                    index++;
                    if (!tryNext()) {
                        onAllFailed();
                    }
                }

                @Override
                public void onInterstitialLoaded(BaseInterstitialAd ad) {
                    currentAd = ad;
                    onAdReady(AdType2.MP_INTERSTITIAL);
                }

                @Override
                public void onInterstitialShown(BaseInterstitialAd ad) {
                    onAdOpened2(AdType2.MP_INTERSTITIAL);
                }

                @Override
                public void onInterstitialClicked(BaseInterstitialAd ad) {
                    onAdClicked(AdType2.MP_INTERSTITIAL);
                }

                @Override
                public void onInterstitialClosed(BaseInterstitialAd ad) {
                    onAdClosed2(AdType2.MP_INTERSTITIAL);
                }
            });
            try {
                baseAd.loadInterstitial();
                onAdRequested(AdType2.MP_INTERSTITIAL);
            } catch (AdException e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }

        /**
         * onAdRequested is raised once loadInterstitial returns. An AdException makes the method
         * return false.
         */
        public boolean loadFtInterstitial(FtInterstitialAd baseAd) {
            if(baseAd == null) {
                return false;
            }
            // Shows, clicks and closes are forwarded to the scene's hooks with FT_INTERSTITIAL; a
            // failure moves on to the next entry.
            baseAd.setInterstitialListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialLoaded(BaseInterstitialAd ad) {
                    currentAd = ad;
                    onAdReady(AdType2.FT_INTERSTITIAL);
                }

                @Override
                public void onInterstitialFailed(BaseInterstitialAd ad, int errorCode, String message) {
                    onAdFailed(AdType2.FT_INTERSTITIAL, errorCode);
                    index++;
                    if (!tryNext()) {
                        onAllFailed();
                    }
                }

                @Override
                public void onInterstitialShown(BaseInterstitialAd ad) {
                    onAdOpened2(AdType2.FT_INTERSTITIAL);
                }

                @Override
                public void onInterstitialClicked(BaseInterstitialAd ad) {
                    onAdClicked(AdType2.FT_INTERSTITIAL);
                }

                @Override
                public void onInterstitialClosed(BaseInterstitialAd ad) {
                    onAdClosed2(AdType2.FT_INTERSTITIAL);
                }
            });
            try {
                baseAd.loadInterstitial();
                onAdRequested(AdType2.FT_INTERSTITIAL);
            } catch (AdException e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }

        /**
         * The load needs an Activity, taken from the application's current context; without one,
         * nothing is requested and onAdUnavailable is raised before returning false.
         */
        private boolean loadFtReward(FtRewardAd baseAd) {
            Context context = AMApplication.getInstance().getCurrentContext();
            if(context != null && context instanceof Activity) {
                baseAd.setRewardListener(new RewardAdListener() {
                    @Override
                    public void onRewardFailed(BaseRewardAd ad, int errorCode, String message) {
                        // This failure handler advances the cursor and reports the failure but
                        // does not call tryNext or onAllFailed; the next entry is requested only
                        // through a later retry.
                        index++;
                        onAdFailed(AdType2.FT_REWARD, errorCode);
                    }

                    @Override
                    public void onRewardShown(BaseRewardAd ad) {
                        onAdOpened2(AdType2.FT_REWARD);
                    }

                    @Override
                    public void onRewardVideoCompleted(BaseRewardAd ad) {

                    }

                    @Override
                    public void onRewardClosed(BaseRewardAd ad) {
                        onAdClosed2(AdType2.FT_REWARD);
                    }

                    @Override
                    public void onRewarded(BaseRewardAd ad) {

                    }

                    @Override
                    public void onRewardClicked(BaseRewardAd ad) {

                    }

                    @Override
                    public void onRewardLoaded(BaseRewardAd ad) {
                        currentAd = ad;
                        onAdReady(AdType2.FT_REWARD);
                    }
                });
                try {
                    baseAd.load((Activity) context);
                    // onAdRequested is raised only when load returns without an AdException.
                    onAdRequested(AdType2.FT_REWARD);
                } catch (AdException e) {
                    e.printStackTrace();
                    return false;
                }
                return true;
            }
            onAdUnavailable(AdType2.FT_REWARD);
            return false;
        }

        /**
         * Uses the same two-listener split as loadAmNative: AdListener for failure and clicks,
         * NativeAdListener for success, with AM_NEW_NATIVE as the reported type.
         */
        private boolean loadAmNewNative(AmNewNativeAd baseAd) {
            if(baseAd == null) {
                return false;
            }
            try {
                baseAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);
                        onAdFailed(AdType2.AM_NEW_NATIVE, errorCode);
                        index++;
                        if (!tryNext()) {
                            onAllFailed();
                        }
                    }

                    @Override
                    public void onAdLeftApplication() {
                        super.onAdLeftApplication();
                        AdStrategyScene.this.onAdClicked(AdType2.AM_NEW_NATIVE);
                    }

                });
                // Only onNativeLoaded acts here; failures arrive through the AdListener registered
                // above.
                baseAd.setNativeAdListener(new NativeAdListener() {
                    @Override
                    public void onNativeFailed(BaseNativeAd ad, int errorCode, String message) {

                    }

                    @Override
                    public void onNativeClicked(BaseNativeAd ad) {

                    }

                    @Override
                    public void onNativeImpression(BaseNativeAd ad) {

                    }

                    @Override
                    public void onNativeLoaded(BaseNativeAd ad) {
                        currentAd = ad;
                        onAdReady(AdType2.AM_NEW_NATIVE);
                    }

                    @Override
                    public void onNativeMessage(BaseNativeAd ad, String extra) {

                    }
                });
                baseAd.loadAd();
                onAdRequested(AdType2.AM_NEW_NATIVE);

            } catch (AdException e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }

        /**
         * Same flow as loadAmBanner with AM_NEW_BANNER: clicks through onAdLeftApplication, close
         * forwarded, failure moves on to the next entry.
         */
        private boolean loadAmNewBanner(AmNewBannerAd amNewBanner) {
            if (amNewBanner == null) {
                return false;
            }
            amNewBanner.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    onAdClosed2(AdType2.AM_NEW_BANNER);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    onAdFailed(AdType2.AM_NEW_BANNER, errorCode);
                    index++;
                    if (!tryNext()) {
                        onAllFailed();
                    }
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                    AdStrategyScene.this.onAdClicked(AdType2.AM_NEW_BANNER);
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();

                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // Deferral applies when any banner is already current, not only another AM new
                    // banner, so isDeferred holds the first banner in place.
                    if(isDeferred && currentAd != null && currentAd instanceof BannerAd) {
                        onAdDeferred(AdType2.AM_NEW_BANNER);
                    } else {
                        currentAd = amNewBanner;
                        onAdReady(AdType2.AM_NEW_BANNER);
                    }
                }
            });
            try {
                amNewBanner.requestAd();
                onAdRequested(AdType2.AM_NEW_BANNER);
            } catch (AdException e) {
                e.printStackTrace();
                return false;
            }

            return true;
        }

        /**
         * Mirrors loadAmInterstitial for AdShowCallback entries, reporting AM_NEW_INTERSTITIAL.
         */
        private boolean loadAmNewInterstitial(AdShowCallback baseAd) {
            if(baseAd == null) {
                return false;
            }
            try {
                // A loaded interstitial is reused without a new request unless
                // AdSwitch.isEnabled() is true; an AdException from isLoaded falls through to a
                // fresh load.
                if (baseAd.isLoaded() && !AdSwitch.isEnabled()) {
                    currentAd = baseAd;
                    onAdReady(AdType2.AM_NEW_INTERSTITIAL);
                    return true;
                }
            } catch (AdException e) {
                e.printStackTrace();
            }

            baseAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    onAdClosed2(AdType2.AM_NEW_INTERSTITIAL);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    onAdFailed(AdType2.AM_NEW_INTERSTITIAL, errorCode);
                    index++;
                    if (!tryNext()) {
                        onAllFailed();
                    }
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                    AdStrategyScene.this.onAdClicked(AdType2.AM_NEW_INTERSTITIAL);
                }

                @Override
                public void onAdOpened() {
                    onAdOpened2(AdType2.AM_NEW_INTERSTITIAL);
                }

                @Override
                public void onAdLoaded() {
                    currentAd = baseAd;
                    onAdReady(AdType2.AM_NEW_INTERSTITIAL);
                }

            });
            try {
                baseAd.loadInterstitial();
                onAdRequested(AdType2.AM_NEW_INTERSTITIAL);
                return true;
            } catch (AdException e) {
                e.printStackTrace();
                return false;
            }

        }

        /**
         * Success takes the reward ad from onRewardLoaded; failure moves on to the next entry, and
         * the reward and video-complete callbacks are left empty.
         */
        private boolean loadAmNewReward(AmNewRewardAd baseAd) {
            if(baseAd == null) {
                return false;
            }
            baseAd.setRewardListener(new RewardAdListener() {
                @Override
                public void onRewardFailed(BaseRewardAd ad, int errorCode, String message) {
                    onAdFailed(AdType2.AM_NEW_REWARD, errorCode);
                    index++;
                    if (!tryNext()) {
                        onAllFailed();
                    }
                }

                @Override
                public void onRewardShown(BaseRewardAd ad) {
                    onAdOpened2(AdType2.AM_NEW_REWARD);
                }

                @Override
                public void onRewardVideoCompleted(BaseRewardAd ad) {

                }

                @Override
                public void onRewardClosed(BaseRewardAd ad) {
                    onAdClosed2(AdType2.AM_NEW_REWARD);
                }

                @Override
                public void onRewarded(BaseRewardAd ad) {

                }

                @Override
                public void onRewardClicked(BaseRewardAd ad) {
                    onAdClicked(AdType2.AM_NEW_REWARD);
                }

                @Override
                public void onRewardLoaded(BaseRewardAd ad) {
                    currentAd = ad;
                    onAdReady(AdType2.AM_NEW_REWARD);
                }
            });
            try {
                // onAdRequested follows only a requestAd that does not throw; an AdException
                // returns false without moving index.
                baseAd.requestAd();
                onAdRequested(AdType2.AM_NEW_REWARD);
            } catch (AdException e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }


    }
}
