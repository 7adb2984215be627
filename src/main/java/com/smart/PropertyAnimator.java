package com.smart;

import android.animation.ObjectAnimator;

/**
 * Animates a named property of a target object, such as a view's "alpha" or "scaleX".
 */
public class PropertyAnimator extends LoopAnimator {

    private PropertyAnimator(ObjectAnimator animator) {
        super(animator);
    }

    public static PropertyAnimator ofFloat(Object target, String property, float... values) {
        return new PropertyAnimator(ObjectAnimator.ofFloat(target, property, values));
    }

    public static PropertyAnimator ofInt(Object target, String property, int... values) {
        return new PropertyAnimator(ObjectAnimator.ofInt(target, property, values));
    }
}
