/*
 * Callback base for native video playback that maps the generic success and error results of
 * ListenerImpl onto video events. Success always runs the base handling and then
 * videoPlayFinished. An error reaches videoPlayError only when its result carries an Exception as
 * extended data; otherwise only the base handling runs. EmptyListenerHolder supplies one shared
 * do-nothing instance in place of a null listener.
 */
package com.pridefen.videoads.core;

import android.support.annotation.Keep;

import com.pridefen.ads.callback.ListenerImpl;
import com.pridefen.ads.vo.BaseVO;

@Keep
public abstract class NativeVideoAdListener extends ListenerImpl {

    public abstract void videoPlayBegin();

    public abstract void videoPlayClicked();

    public abstract void videoPlayFinished();

    public abstract void videoPlayError(Exception e);

    @Override
    public void onSuccess(BaseVO vo) {
        super.onSuccess(vo);
        videoPlayFinished();
    }

    @Override
    public void onError(BaseVO vo) {
        super.onError(vo);
        // A null result, or extended data that is not an Exception, stops here, so videoPlayError
        // is skipped.
        if (vo == null) return;
        Object extendedData = vo.getExtendedData();
        if (! (extendedData instanceof Exception)) return;
        Exception e = (Exception) extendedData;
        videoPlayError(e);
    }

    static class EmptyListenerHolder {
        private static NativeVideoAdListener defaultListener = new NativeVideoAdListener() {
            @Override
            public void videoPlayBegin() {
            }

            @Override
            public void videoPlayClicked() {
            }

            @Override
            public void videoPlayFinished() {
            }

            @Override
            public void videoPlayError(Exception e) {
            }
        };

        public static NativeVideoAdListener orDefault(NativeVideoAdListener listener) {
            if (listener == null) {
                return defaultListener;
            }
            return listener;
        }
    }
}
