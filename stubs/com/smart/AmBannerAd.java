/*
 * Stand-in for the ad network SDK (not rebuilt here): reaches no network. A load answers on the
 * main looper with a plain ad, or fails when the system property ads.stub.fill is "false".
 */
package com.smart;

import android.content.Context;

/** An AdMob banner. */
public class AmBannerAd extends BannerAd {
    public AmBannerAd(Context context, String unitId) {
        super(context, unitId, "am");
    }

    public String getMediationAdapterName() {
        return "AdMobAdapter";
    }
}
