/*
 * Stand-in for the ad network SDK (not rebuilt here): reaches no network. A load answers on the
 * main looper with a plain ad, or fails when the system property ads.stub.fill is "false".
 */
package com.smart;

import android.content.Context;

/** A MoPub native ad, rendered into the layouts the app gives. */
public class MpNativeAd extends BaseNativeAd {

    private int layoutId;
    private int videoLayoutId;

    public MpNativeAd(Context context, String unitId) {
        super(context, unitId, "mp");
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    public void setVideoLayoutId(int videoLayoutId) {
        this.videoLayoutId = videoLayoutId;
    }

    public int getLayoutId() {
        return layoutId;
    }
}
