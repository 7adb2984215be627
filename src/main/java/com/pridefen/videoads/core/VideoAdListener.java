/*
 * Callback base for rewarded video playback, with the same success and error mapping as the native
 * listener plus close and reward events. onSuccess runs the base handling and then
 * videoPlayFinished. onError forwards to videoPlayError only when the result's extended data is an
 * Exception. videoClosed and onRewardedVideoAdRewarded are not triggered from this class.
 * EmptyVideoListenerHolder returns one shared no-op instance for a null listener, which
 * showRewardedVideo relies on.
 */
package com.pridefen.videoads.core;

import android.support.annotation.Keep;

import com.pridefen.ads.callback.ListenerImpl;
import com.pridefen.ads.vo.BaseVO;

@Keep
public abstract class VideoAdListener extends ListenerImpl {

    public abstract void videoPlayBegin();

    public abstract void videoPlayFinished();

    public abstract void videoClicked();

    public abstract void videoPlayError(Exception exception);

    public abstract void videoClosed();

    public abstract void onRewardedVideoAdRewarded(String rewardName, String rewardAmount);

    @Override
    public void onSuccess(BaseVO vo) {
        super.onSuccess(vo);
        videoPlayFinished();
    }

    @Override
    public void onError(BaseVO vo) {
        super.onError(vo);
        if (vo == null) return;
        Object extendedData = vo.getExtendedData();
        if (! (extendedData instanceof Exception)) return;
        Exception e = (Exception) extendedData;
        videoPlayError(e);
    }

    static class EmptyVideoListenerHolder {
        private static VideoAdListener defaultListener = new VideoAdListener() {
            @Override
            public void videoPlayBegin() {
            }

            @Override
            public void videoPlayFinished() {
            }

            @Override
            public void videoClicked() {
            }

            @Override
            public void videoPlayError(Exception e) {
            }

            @Override
            public void videoClosed() {
            }

            @Override
            public void onRewardedVideoAdRewarded(String rewardName, String rewardAmount) {
            }
        };

        /**
         * Returns the argument unchanged when it is non-null; every null caller gets the same
         * default object.
         */
        public static VideoAdListener orDefault(VideoAdListener listener) {
            if (listener == null) {
                return defaultListener;
            }
            return listener;
        }
    }
}
