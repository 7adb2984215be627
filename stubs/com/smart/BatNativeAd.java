/*
 * Stand-in for the ad network SDK (not rebuilt here): reaches no network. A load answers on the
 * main looper with a plain ad, or fails when the system property ads.stub.fill is "false".
 */
package com.smart;

import android.content.Context;

/** A Bat native ad. */
public class BatNativeAd extends BaseAd {

    private BatAdListener listener;

    public BatNativeAd(Context context, String unitId) {
        super(context, unitId, "bat");
    }

    public void setBatListener(BatAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() throws AdException {
        checkUsable();
        answerLoad(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLoaded(BatNativeAd.this);
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onFailed(BatNativeAd.this);
                }
            }
        });
    }
}
