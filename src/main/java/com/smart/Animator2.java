package com.smart;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;

/**
 * An animation of the app's animation kit; each kind runs over the platform animator it wraps.
 */
public abstract class Animator2 {

    public interface Listener {
        void onAnimationStart(Animator2 animation);

        void onAnimationEnd(Animator2 animation);
    }

    protected final Animator animator;

    protected Animator2(Animator animator) {
        this.animator = animator;
    }

    public Animator2 setDuration(long duration) {
        animator.setDuration(duration);
        return this;
    }

    public void setInterpolator(TimeInterpolator interpolator) {
        animator.setInterpolator(interpolator);
    }

    public void setStartDelay(long delay) {
        animator.setStartDelay(delay);
    }

    public void start() {
        animator.start();
    }

    public void cancel() {
        animator.cancel();
    }

    /** Jumps to the last frame and reports the end. */
    public void end() {
        animator.end();
    }

    public void addListener(final Listener listener) {
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                listener.onAnimationStart(Animator2.this);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                listener.onAnimationEnd(Animator2.this);
            }
        });
    }
}
