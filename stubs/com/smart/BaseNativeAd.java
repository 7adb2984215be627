/*
 * Stand-in for the ad network SDK (not rebuilt here): reaches no network. A load answers on the
 * main looper with a plain ad, or fails when the system property ads.stub.fill is "false".
 */
package com.smart;

import android.content.Context;
import android.view.View;

/** A native ad: the app lays out its texts and images. */
public abstract class BaseNativeAd extends BaseAd implements NativeAdItem {

    protected NativeAdListener nativeListener;

    protected BaseNativeAd(Context context, String unitId, String type) {
        super(context, unitId, type);
    }

    public void setNativeAdListener(NativeAdListener listener) {
        nativeListener = listener;
    }

    public void loadAd() throws AdException {
        checkUsable();
        answerLoad(new Runnable() {
            @Override
            public void run() {
                if (nativeListener != null) {
                    nativeListener.onNativeLoaded(BaseNativeAd.this);
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                onFailed();
            }
        });
    }

    /** A load found no ad. */
    protected void onFailed() {
        if (nativeListener != null) {
            nativeListener.onNativeFailed(this, ERROR_NO_FILL, "no fill");
        }
    }

    @Override
    public String getIconUrl() {
        return "android.resource://" + context.getPackageName() + "/drawable/ad_stub_icon";
    }

    @Override
    public String getCoverUrl() {
        return "android.resource://" + context.getPackageName() + "/drawable/ad_stub_cover";
    }

    @Override
    public String getCallToAction() {
        return "Install";
    }

    @Override
    public void registerView(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (nativeListener != null) {
                    nativeListener.onNativeClicked(BaseNativeAd.this);
                }
            }
        });
        if (nativeListener != null) {
            nativeListener.onNativeImpression(this);
        }
    }
}
