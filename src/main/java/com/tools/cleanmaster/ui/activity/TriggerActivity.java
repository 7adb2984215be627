/*
 * Shows a waiting screen while an ad loads: an image wobbles in a loop, and a timeout fires after
 * 8 seconds. A loaded message stops the animation and finishes the screen. A failure or the
 * timeout swaps in a no-ad image and shows a close button, and a tap on either finishes the
 * screen.
 */
package com.tools.cleanmaster.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.smart.ActivityHelper;
import com.smart.AppResources;
import com.tools.cleanmaster.ui.base.SingleActivity;

/**
 * 广告加载等待页
 */
public class TriggerActivity extends SingleActivity {

    private ImageView adAnimationImageView;
    private ImageView closeImageView;

    private AnimatorSet rotateAnimatorSet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.layout.activity_trigger);
        ActivityHelper.setTranslucentStatusBar(this);
        // The timeout is not removed when a result arrives. After a failure it runs showNoAdState
        // a second time and sets the same state again.
        sendEmptyMessageDelayed(AppResources.id.msg_ad_trigger_time_out, 8000L);
        initViews();
    }

    private void initViews() {
        closeImageView = (ImageView) findViewById(AppResources.id.mCloseImageView);
        adAnimationImageView = (ImageView) findViewById(AppResources.id.mAdAnimationImageView);
        // The animator set is created here, inside onCreate, so the cancel calls in the handlers
        // and in onDestroy always find it non-null.
        startRotateAnimation();
    }


    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        if (message.what == AppResources.id.msg_ad_trigger_loaded) {//广告加载成功
            closeOnAdLoaded();
        } else if (message.what == AppResources.id.msg_ad_trigger_fail) {//广告加载失败
            showNoAdState();
        } else if (message.what == AppResources.id.msg_ad_trigger_time_out) {//加载超时
            showNoAdState();
        }
    }

    private void closeOnAdLoaded() {
        // clearAnimation only stops view Animations. The property animators in rotateAnimatorSet
        // need their own cancel call.
        adAnimationImageView.clearAnimation();
        rotateAnimatorSet.cancel();
        finish();
    }

    private void showNoAdState() {
        adAnimationImageView.clearAnimation();
        rotateAnimatorSet.cancel();
        adAnimationImageView.setBackgroundResource(AppResources.drawable.bg_trigger_no_ad);
        closeImageView.setVisibility(View.VISIBLE);
        adAnimationImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TriggerActivity.this.finish();
            }
        });

        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TriggerActivity.this.finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        rotateAnimatorSet.cancel();
    }

    private void startRotateAnimation() {
        int duration = 1200;
        adAnimationImageView.setVisibility(View.VISIBLE);
        rotateAnimatorSet = new AnimatorSet();
        rotateAnimatorSet.playTogether(
                ObjectAnimator.ofFloat(adAnimationImageView, "rotation",
                        0.0f, 10.0f, (-10.0f), 6.0f, (-6.0f), 3.0f, (-3.0f), 0.0f));

        // AnimatorSet has no repeat setting, so each child animator is set to repeat without end.
        // The wobble loops until cancel is called.
        for (Animator animator : rotateAnimatorSet.getChildAnimations()) {
            if (animator instanceof ValueAnimator) {
                ValueAnimator valueAnimator = (ValueAnimator) animator;
                valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
                valueAnimator.setRepeatMode(ValueAnimator.RESTART);
            }
        }
        // A duration set on the AnimatorSet overrides the durations of its child animators.
        rotateAnimatorSet.setDuration(duration);
        rotateAnimatorSet.start();
    }
}
