/*
 * Stand-in for the ad network SDK (not rebuilt here): reaches no network. A load answers on the
 * main looper with a plain ad, or fails when the system property ads.stub.fill is "false".
 */
package com.smart;

import android.content.Context;

/** An AdMob rewarded video of the newer SDK. */
public class AmNewRewardAd extends BaseRewardAd {
    public AmNewRewardAd(Context context, String unitId) {
        super(context, unitId, "am_new");
    }

    public void requestAd() throws AdException {
        requestReward();
    }
}
