package com.smart;

import android.view.animation.Interpolator;

/**
 * A damped spring: overshoots the end and settles on it. A smaller factor swings faster.
 */
public class SpringInterpolator implements Interpolator {

    private float factor = 0.4f;

    public void setFactor(float factor) {
        this.factor = factor;
    }

    @Override
    public float getInterpolation(float input) {
        // This gives 0 at 0, and about 1 at 1, since 2^-10 is nearly zero.
        return (float) (Math.pow(2, -10 * input)
                * Math.sin((input - factor / 4) * (2 * Math.PI) / factor) + 1);
    }
}
