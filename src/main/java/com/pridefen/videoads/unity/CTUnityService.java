/*
 * Bridges rewarded-video calls from a delegate object to CTServiceVideo and reports every outcome
 * back as a named string event through UnityMessenger.INSTANCE. createInstance must run before
 * sInstance is used. The loaded CTVideo is kept in one field, written by the preload callback and
 * read by show and isRewardedVideoAvailable. For this reason a successful preload has to come
 * before showing. Showing is always routed onto the main thread before the video is handed to
 * CTServiceVideo.
 */
package com.pridefen.videoads.unity;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Keep;

import com.pridefen.ads.callback.VideoAdLoadListener;
import com.pridefen.ads.core.CTError;
import com.pridefen.ads.core.CTVideo;
import com.pridefen.ads.utils.YeLog;
import com.pridefen.videoads.core.CTServiceVideo;
import com.pridefen.videoads.core.VideoAdListener;

@Keep
public class CTUnityService {
    private static final String TAG = "CTUnityService";

    /**
     * Public static handle to the single instance. Each createInstance call replaces it, which
     * drops any video loaded by the previous instance.
     */
    public static CTUnityService sInstance;

    /**
     * Null until a preload succeeds. Each later successful load overwrites it, so only the most
     * recent video is shown or checked.
     */
    private CTVideo ctVideo;

    /**
     * Bound to the main looper when the instance is created, so posted work runs on the main
     * thread whichever thread builds the service.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public static void createInstance() {
        sInstance = new CTUnityService();
    }

    public void setUnityDelegateObjName(String objName) {
        // The name is stored in the shared UnityMessenger.INSTANCE, so it applies to every event
        // this class sends afterwards.
        UnityMessenger.INSTANCE.setDelegateObjName(objName);
    }

    public void preloadRewardedVideo(Activity activity, String placementId) {
        CTServiceVideo.preloadRewardedVideo(activity, placementId, new VideoAdLoadListener() {
            @Override
            public void onVideoAdLoaded(CTVideo video) {
                ctVideo = video;
                // The success event carries an empty payload, and the video itself stays here for
                // show.
                UnityMessenger.INSTANCE.sendMessage("rewardVideoLoadSuccessEvent", "");
            }

            @Override
            public void onVideoAdLoadFailed(CTError error) {
                // The failure event's payload is the error's message text.
                UnityMessenger.INSTANCE.sendMessage("rewardVideoLoadingFailedEvent", error.getMsg());
            }
        });
    }

    public void showRewardedVideo() {
        // 必须使其在主线程中执行
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // The posted show reads ctVideo when it runs, not when showRewardedVideo was called.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    show();
                }
            });
        } else {
            show();
        }
    }

    private void show() {
        // Each playback callback below becomes one event name. Reward details are packed into a
        // single string payload.
        CTServiceVideo.showRewardedVideo(ctVideo, new VideoAdListener() {
            @Override
            public void videoPlayBegin() {
                YeLog.i(TAG, "unity callback videoPlayBegin: ");
                UnityMessenger.INSTANCE.sendMessage("rewardVideoDidStartPlayingEvent", "");
            }

            @Override
            public void videoPlayFinished() {
                YeLog.i(TAG, "unity callback videoPlayFinished: ");
                UnityMessenger.INSTANCE.sendMessage("rewardVideoDidFinishPlayingEvent", "");
            }

            @Override
            public void videoPlayError(Exception e) {
                YeLog.i(TAG, "unity callback videoPlayError: ");
                UnityMessenger.INSTANCE.sendMessage("rewardVideoLoadingFailedEvent", "");
            }

            @Override
            public void videoClosed() {
                UnityMessenger.INSTANCE.sendMessage("rewardVideoClosedEvent", "");
                YeLog.i(TAG, "unity callback videoClosed: ");
            }

            @Override
            public void videoClicked() {
                UnityMessenger.INSTANCE.sendMessage("rewardVideoClickedEvent", "");
                YeLog.i(TAG, "unity callback videoClicked: ");
            }

            @Override
            public void onRewardedVideoAdRewarded(String rewardName, String rewardAmount) {
                YeLog.i(TAG, "unity callback onRewardedVideoAdRewarded: rewardName -> " + rewardName
                        + ", rewardAmount -> " + rewardAmount);
                // For example, rewardName "coins" and rewardAmount "50" produce
                // "Name:coins,amount:50".
                String reward = String.format("Name:%s,amount:%s", rewardName,rewardAmount);
                UnityMessenger.INSTANCE.sendMessage("rewardVideoAdRewardedNameEvent", reward);
            }
        });
    }

    public boolean isRewardedVideoAvailable() {
        // Passes the current ctVideo, which is null before the first successful preload.
        return CTServiceVideo.isRewardedVideoAvailable(ctVideo);
    }
}
