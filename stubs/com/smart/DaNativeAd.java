/*
 * Stand-in for the ad network SDK (not rebuilt here): reaches no network. A load answers on the
 * main looper with a plain ad, or fails when the system property ads.stub.fill is "false".
 */
package com.smart;

import android.content.Context;

/** A DU (DAP) native ad. */
public class DaNativeAd extends BaseNativeAd {
    public DaNativeAd(Context context, String unitId) {
        super(context, unitId, "da");
    }
}
