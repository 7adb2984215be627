package com.pridefen.ads.core;

import android.content.Context;

import com.pridefen.ads.callback.VideoAdLoadListener;
import com.pridefen.ads.enums.AdType;
import com.pridefen.ads.enums.CTMsgEnum;
import com.pridefen.ads.enums.VideoLoadType;
import com.pridefen.ads.vo.BaseVO;
import com.pridefen.videoads.core.AdMessenger;

/** The state of one ad request: what was asked, for whom, and the ad that came back. */
public class RequestHolder {

    private final Context context;
    private final String placement;
    private final AdType adType;
    private final VideoLoadType loadType;
    private final VideoAdLoadListener listener;
    /**
     * Set only once the ad server answers, possibly on another thread; volatile makes the ad and
     * CTVideo visible to the thread that reads them.
     */
    private volatile BaseVO adsVO;
    private volatile CTVideo ctVideo;

    public RequestHolder(Context context, String placement, AdType adType, VideoLoadType loadType,
                         VideoAdLoadListener listener) {
        // The application context, so a pending request never keeps an Activity alive.
        this.context = context.getApplicationContext();
        this.placement = placement;
        this.adType = adType;
        this.loadType = loadType;
        this.listener = listener;
    }

    public Context getContext() {
        return context;
    }

    public String getPlacement() {
        return placement;
    }

    public AdType getAdType() {
        return adType;
    }

    public VideoLoadType getVideoLoadType() {
        return loadType;
    }

    /** The host's callback; null for the SDK's own cache syncs. */
    public VideoAdLoadListener getListener() {
        return listener;
    }

    public BaseVO getAdsVO() {
        return adsVO;
    }

    public void setAdsVO(BaseVO adsVO) {
        this.adsVO = adsVO;
    }

    public CTVideo getCTVideo() {
        return ctVideo;
    }

    public void setCTVideo(CTVideo ctVideo) {
        this.ctVideo = ctVideo;
    }

    public void sendAdMsg(CTMsgEnum msg) {
        // Each message gets a fresh AdMessenger bound to this request, so the handler can read its
        // placement, type and listener.
        new AdMessenger(this).sendMessage(msg);
    }
}
