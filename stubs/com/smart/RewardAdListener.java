/*
 * Stand-in for the ad network SDK (not rebuilt here): reaches no network. A load answers on the
 * main looper with a plain ad, or fails when the system property ads.stub.fill is "false".
 */
package com.smart;

/** Hears a rewarded video. */
public interface RewardAdListener {
    void onRewardFailed(BaseRewardAd ad, int errorCode, String message);

    void onRewardShown(BaseRewardAd ad);

    void onRewardVideoCompleted(BaseRewardAd ad);

    void onRewardClosed(BaseRewardAd ad);

    void onRewarded(BaseRewardAd ad);

    void onRewardClicked(BaseRewardAd ad);

    void onRewardLoaded(BaseRewardAd ad);
}
