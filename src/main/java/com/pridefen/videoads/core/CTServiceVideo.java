/*
 * Static entry points for apps: requesting native and rewarded video ads, showing a loaded
 * rewarded ad, and checking whether one can be shown. Both request methods check connectivity
 * first. When the network is unavailable they report failure synchronously through the load
 * listener with error code "022" and make no request. A rewarded ad is shown only after a preload
 * has filled its holder and before it has played.
 */
package com.pridefen.videoads.core;

import android.content.Context;
import android.support.annotation.Keep;
import android.util.Log;

import com.pridefen.ads.callback.VideoAdLoadListener;
import com.pridefen.ads.core.CTError;
import com.pridefen.ads.core.CTServiceInternal;
import com.pridefen.ads.core.CTVideo;
import com.pridefen.ads.utils.ContextHolder;
import com.pridefen.ads.utils.Utils;
import com.pridefen.videoads.store.CreativeStore;
import com.pridefen.videoads.view.CTInterstitialActivity;

@Keep
public class CTServiceVideo {
    private static final String TAG = CTServiceVideo.class.getSimpleName();

    /**
     * Set the user's ID.
     *
     * @param uId - user Id.
     */
    public static void setUserId(String uId) {
        CTServiceInternal.setUserId(uId);
    }

    /**
     * To request a native video ad.
     */
    public static void getNativeVideo(Context context, String placement, VideoAdLoadListener loadListener) {
        if (!Utils.isNetEnable(context)) {
            // The listener is called directly here, so a null loadListener throws when the device
            // is offline.
            loadListener.onError(new CTError("022", "Network Unavailable"));
            return;
        }
        CTServiceInternal.getNativeVideo(context, placement, loadListener);
    }

    /**
     * To request rewarded Video.
     */
    public static void preloadRewardedVideo(Context context, String placement, VideoAdLoadListener loadListener) {
        //check network
        if (!Utils.isNetEnable(context)) {
            loadListener.onError(new CTError("022", "Network Unavailable"));
            return;
        }

        // The creative store is initialised before every preload, so it is ready when
        // VideoAdManager reads and writes it while handling the response.
        CreativeStore.getInstance(context).init();
        CTServiceInternal.preloadRewardedVideo(context, placement, loadListener);
    }

    /**
     * To show rewarded video.
     */
    public static void showRewardedVideo(CTVideo videoObj, VideoAdListener videoAdListener) {
        if (!isRewardedVideoAvailable(videoObj)) {
            Log.w(TAG, "Ad is not ready or has been played.");
            return;
        }
        // A null listener becomes the shared no-op listener, so the activity can call back without
        // checks. The activity is started from the application context rather than from a caller's
        // activity.
        VideoAdListener listener = VideoAdListener.EmptyVideoListenerHolder.orDefault(videoAdListener);
        CTInterstitialActivity.start(ContextHolder.getGlobalAppContext(), videoObj, listener);
    }

    /**
     * Whether the video has been loaded and not yet played.
     *
     * @param videoObj
     * @return true means you can show this ad.
     */
    public static boolean isRewardedVideoAvailable(CTVideo videoObj) {
        // True only if the object exists, its holder has ad data (set when a preload succeeds) and
        // it has not played. Otherwise showRewardedVideo logs a warning and returns.
        return videoObj != null && videoObj.getHolder().getAdsVO() != null && !videoObj.hasPlayed();
    }
}
