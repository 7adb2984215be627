/*
 * Stand-in for the ad network SDK (not rebuilt here): reaches no network. A load answers on the
 * main looper with a plain ad, or fails when the system property ads.stub.fill is "false".
 */
package com.smart;

import android.content.Context;

/** An AdMob banner of the newer SDK. */
public class AmNewBannerAd extends BannerAd {
    public AmNewBannerAd(Context context, String unitId) {
        super(context, unitId, "am_new");
    }
}
