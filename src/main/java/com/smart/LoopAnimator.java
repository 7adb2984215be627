package com.smart;

import android.animation.ValueAnimator;

/**
 * Animates between values over time and reports each frame to its update listeners.
 */
public class LoopAnimator extends Animator2 {

    public interface UpdateListener {
        void onUpdate(LoopAnimator animation);
    }

    protected LoopAnimator(ValueAnimator animator) {
        super(animator);
    }

    public static LoopAnimator ofInt(int... values) {
        return new LoopAnimator(ValueAnimator.ofInt(values));
    }

    public static LoopAnimator ofFloat(float... values) {
        return new LoopAnimator(ValueAnimator.ofFloat(values));
    }

    private ValueAnimator valueAnimator() {
        return (ValueAnimator) animator;
    }

    @Override
    public LoopAnimator setDuration(long duration) {
        super.setDuration(duration);
        return this;
    }

    public void setRepeatCount(int count) {
        valueAnimator().setRepeatCount(count);
    }

    public void setRepeatMode(int mode) {
        valueAnimator().setRepeatMode(mode);
    }

    public Object getAnimatedValue() {
        return valueAnimator().getAnimatedValue();
    }

    public void addUpdateListener(final UpdateListener listener) {
        valueAnimator().addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                listener.onUpdate(LoopAnimator.this);
            }
        });
    }
}
