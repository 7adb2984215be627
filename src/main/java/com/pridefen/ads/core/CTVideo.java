package com.pridefen.ads.core;

import android.content.Context;
import android.support.annotation.Keep;

import com.pridefen.ads.utils.ContextHolder;

/** A loaded ad, handed to the host to show; it can be played once. */
@Keep
public class CTVideo {

    private RequestHolder holder;
    /**
     * Volatile, so a play recorded on one thread is seen by a thread that checks it before
     * showing.
     */
    private volatile boolean hasPlayed;

    public CTVideo(Context context) {
        // Every CTVideo made keeps the application context, so SDK code without a Context can
        // reach it.
        ContextHolder.setGlobalAppContext(context);
    }

    public RequestHolder getHolder() {
        return holder;
    }

    public void setHolder(RequestHolder holder) {
        this.holder = holder;
    }

    public boolean hasPlayed() {
        return hasPlayed;
    }

    public void setHasPlayed(boolean hasPlayed) {
        this.hasPlayed = hasPlayed;
    }
}
