package com.smart;

import android.animation.Animator;

/**
 * Hears the end of an animation.
 */
public interface AnimationEndCallback {
    /**
     * It has one method, so a lambda can supply it.
     */
    void onAnimationEnd(Animator animation);
}
