/*
 * A frame that inflates a layout holding a MemoryProgressCircle and an AnimMemoryTextView and
 * animates both together between 0 and a stored integer progress. Call setProgress first, because
 * animateIn and animateOut read it when they start.
 */
package com.tools.cleanmaster.functionpage;

import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.smart.AppResources;

public class ScanMemoryView extends FrameLayout {

    private MemoryProgressCircle progressCircle;
    private AnimMemoryTextView progressText;
    private int progress;

    public ScanMemoryView(Context context) {
        super(context);
        initViews();
    }

    public ScanMemoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), AppResources.LayoutIds.scan_memory_view, this);
        progressCircle = (MemoryProgressCircle) findViewById(AppResources.IdResources.demo_mpc);
        progressText = (AnimMemoryTextView) findViewById(AppResources.IdResources.demo_tv);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * A percentage: 65 sends the circle to 0.65 and the text to 65; at 0 both animations stay at
     * 0.
     */
    public void setProgress(int progress) {
        this.progress = progress;
    }

    //进度从0增长到当前值的动画
    public void animateIn(AnimatorListenerAdapter listener) {
        AnimatorSet set = new AnimatorSet();
        // ObjectAnimator finds setPercent and setProgress by these property names, so renaming
        // those setters breaks the animation.
        set.playTogether(ObjectAnimator.ofFloat(progressCircle, "percent", 0, (float) progress / 100),
                ObjectAnimator.ofInt(progressText, "progress", 0, progress));
        set.setDuration(1000);

        // The listener goes on the set, so it hears the start and end of both animations as one.
        if (listener != null) {
            set.addListener(listener);
        }

        set.setInterpolator(new AccelerateInterpolator());
        set.start();
    }

    //进度从当前值回到0的动画
    public void animateOut(AnimatorListenerAdapter listener) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(progressCircle, "percent", (float) progress/100, 0),
                ObjectAnimator.ofInt(progressText, "progress", progress, 0)
        );
        set.setDuration(1500);

        if (listener != null) {
            set.addListener(listener);
        }

        set.setInterpolator(new DecelerateInterpolator());
        set.start();
    }

}
