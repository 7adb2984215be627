package com.smart;

import android.view.animation.Animation;

/**
 * An {@link Animation.AnimationListener} for callers that only need the end.
 */
public abstract class AnimationEndAdapter implements Animation.AnimationListener {

    /**
     * The empty bodies let a subclass override only the callbacks it needs, and none of them does
     * anything by default.
     */
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }
}
