package com.pridefen.videoads.core;

import com.pridefen.ads.callback.VideoAdLoadListener;
import com.pridefen.ads.config.Const;
import com.pridefen.ads.core.CTError;
import com.pridefen.ads.core.CTServiceInternal;
import com.pridefen.ads.core.RequestHolder;
import com.pridefen.ads.enums.CTMsgEnum;

/** Carries the SDK's messages about one request to the host's listener, on the main thread. */
public class AdMessenger {

    /** The code of a load that reached no ad: the server failed, or had none, or sent bad data. */
    private static final String LOAD_FAILED = "021";

    private final RequestHolder holder;

    public AdMessenger(RequestHolder holder) {
        this.holder = holder;
    }

    public void sendMessage(CTMsgEnum msg) {
        sendMessage(msg, null);
    }

    public void sendMessage(final CTMsgEnum msg, final String text) {
        // Posted rather than called, so the listener always runs on the main thread, and only
        // after this call returns, even when sent from the main thread.
        Const.HANDLER.post(new Runnable() {
            @Override
            public void run() {
                handle(msg, text);
            }
        });
    }

    private void handle(CTMsgEnum msg, String text) {
        // The listener is read when the message is handled, not when it is sent. One removed in
        // between gets nothing, while a click is still reported.
        VideoAdLoadListener listener = holder.getListener();
        switch (msg) {
            case MSG_ID_VIDEO_START:
            case MSG_ID_VIDEO_VAST_START:
                if (listener != null) {
                    listener.onVideoAdLoaded(holder.getCTVideo());
                }
                break;
            // Both failure kinds reach the host as the one LOAD_FAILED code, with text as the
            // message; the one-argument sendMessage passes null text.
            case MSG_ID_VIDEO_PRELOAD_FAILED:
            case MSG_ID_NATIVE_VIDEO_FAILED:
                if (listener != null) {
                    listener.onError(new CTError(LOAD_FAILED, text));
                }
                break;
            // Reported even when there is no listener.
            case MSG_ID_AD_CLICKED:
                CTServiceInternal.reportClick(holder);
                break;
        }
    }
}
