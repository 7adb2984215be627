/*
 * Stand-in for the ad network SDK (not rebuilt here): reaches no network. A load answers on the
 * main looper with a plain ad, or fails when the system property ads.stub.fill is "false".
 */
package com.smart;

import android.content.Context;

/** A rewarded video. */
public abstract class BaseRewardAd extends BaseAd {

    protected RewardAdListener rewardListener;

    protected BaseRewardAd(Context context, String unitId, String type) {
        super(context, unitId, type);
    }

    public void setRewardListener(RewardAdListener listener) {
        rewardListener = listener;
    }

    protected void requestReward() throws AdException {
        checkUsable();
        answerLoad(new Runnable() {
            @Override
            public void run() {
                if (rewardListener != null) {
                    rewardListener.onRewardLoaded(BaseRewardAd.this);
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (rewardListener != null) {
                    rewardListener.onRewardFailed(BaseRewardAd.this, ERROR_NO_FILL, "no fill");
                }
            }
        });
    }
}
