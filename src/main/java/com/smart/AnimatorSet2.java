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

    /** Orders the animation with others: with(..) together, before(..) ahead of them. */
    public Builder play(Animator2 animation) {
        return new Builder(((AnimatorSet) animator).play(animation.animator));
    }

    public static class Builder {
        private final AnimatorSet.Builder builder;

        Builder(AnimatorSet.Builder builder) {
            this.builder = builder;
        }

        public Builder with(Animator2 animation) {
            builder.with(animation.animator);
            return this;
        }

        public Builder before(Animator2 animation) {
            builder.before(animation.animator);
            return this;
        }
    }
}
