package com.smart;

import android.animation.Animator;
import android.animation.AnimatorSet;

/**
 * Runs several animations of the kit together.
 */
public class AnimatorSet2 extends Animator2 {

    public AnimatorSet2() {
        super(new AnimatorSet());
    }

    public void playTogether(Animator2... animations) {
        Animator[] animators = new Animator[animations.length];
        for (int i = 0; i < animations.length; i++) {
            animators[i] = animations[i].animator;
        }
        ((AnimatorSet) animator).playTogether(animators);
    }
}
