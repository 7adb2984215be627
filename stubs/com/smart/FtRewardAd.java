/*
 * Stand-in for the ad network SDK (not rebuilt here): reaches no network. A load answers on the
 * main looper with a plain ad, or fails when the system property ads.stub.fill is "false".
 */
package com.smart;

import android.app.Activity;
import android.content.Context;

/** An FT rewarded video; it loads for an activity. */
public class FtRewardAd extends BaseRewardAd {
    public FtRewardAd(Context context, String unitId) {
        super(context, unitId, "ft");
    }

    public void load(Activity activity) throws AdException {
        requestReward();
    }
}
