package com.smart;

/**
 * A view whose state is a fraction from 0 to 1 that can be animated.
 */
public interface PercentAnimatable {
    float getPercent();

    /**
     * A value from 0 to 1; 0.5 means halfway between the two states.
     */
    void setPercent(float percent);
}
