package com.smart;

/**
 * An {@link Animator2.Listener} that overrides only what it needs.
 */
public abstract class AnimatorEndListener implements Animator2.Listener {

    @Override
    public void onAnimationStart(Animator2 animation) {
    }

    @Override
    public void onAnimationEnd(Animator2 animation) {
    }
}
