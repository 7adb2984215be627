package com.smart;

import java.util.Random;

/**
 * The app's one source of random numbers.
 */
public final class RandomHolder {

    /**
     * One instance for the whole app, so all callers draw from one sequence.
     */
    private static final Random RANDOM = new Random();

    private RandomHolder() {
    }

    public static Random getRandom() {
        return RANDOM;
    }
}
