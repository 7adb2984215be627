package com.smart;

/**
 * Hears the end of an animation of the kit.
 */
public interface AnimationEndCallback {
    void onAnimationEnd(Animator2 animation);
}
