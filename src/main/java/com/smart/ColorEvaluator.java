package com.smart;

import android.animation.ArgbEvaluator;

/**
 * Blends two ARGB colours: evaluate(fraction, from, to) gives an Integer colour.
 */
public class ColorEvaluator extends ArgbEvaluator {
}
