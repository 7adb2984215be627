package com.pridefen.ads.callback;

import android.support.annotation.Keep;

import com.pridefen.ads.core.CTError;
import com.pridefen.ads.core.CTVideo;
import com.pridefen.ads.vo.BaseVO;

/** The host's callback for one ad request; it is called on the main thread. */
@Keep
public abstract class VideoAdLoadListener extends ListenerImpl {

    public abstract void onVideoAdLoaded(CTVideo video);

    public abstract void onVideoAdLoadFailed(CTError error);

    /** A load error reaches the host as onVideoAdLoadFailed. */
    @Override
    public void onError(BaseVO vo) {
        super.onError(vo);
        // Only a CTError reaches the host; any other error value is just logged.
        if (vo instanceof CTError) {
            onVideoAdLoadFailed((CTError) vo);
        }
    }
}
