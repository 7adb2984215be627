package com.smart;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.view.animation.LinearInterpolator;

/**
 * Moves a colour smoothly to a new one and reports every step; it also gives the junk screen's
 * colours for an amount of junk.
 */
public class ColorAnimator {

    /** Hears each colour step. */
    public interface ColorListener {
        void onColorChanged(int color);
    }

    /** From this much junk on, the colours are at their reddest. */
    private static final long MUCH_JUNK = 500L * 1024 * 1024;

    private static final long DURATION = 500L;

    private static final int[] BACKGROUND = {R.color.trash_bg_low, R.color.trash_bg_middle, R.color.trash_bg_high};

    private static final int[] SHADER = {R.color.trash_shader_low, R.color.trash_shader_middle, R.color.trash_shader_high};

    private static final int[] INNER = {R.color.trash_inner_low, R.color.trash_inner_middle, R.color.trash_inner_high};

    private static final ArgbEvaluator EVALUATOR = new ArgbEvaluator();

    private final ColorListener listener;
    private int color;
    private int targetColor;
    /**
     * Null until the first move. Only one move runs at a time, because each new one cancels the
     * last.
     */
    private ValueAnimator animator;

    public ColorAnimator(int startColor, ColorListener listener) {
        this.listener = listener;
        color = startColor;
        targetColor = startColor;
    }

    /**
     * The colour for this much junk: kind 1 the background, 2 the circle's arc, 3 its inside.
     * Up to half of MUCH_JUNK it goes from green to orange, then on to red.
     */
    public static int computeColor(Context context, long size, int kind) {
        // Any kind other than 1 or 2 gives the inside colours.
        int[] colors = kind == 1 ? BACKGROUND : (kind == 2 ? SHADER : INNER);
        Resources res = context.getResources();
        // Junk as a share of MUCH_JUNK, held to 0..1, and a negative size counts as 0. Example:
        // 125 MB gives 0.25 and 1 GB gives 1.
        float level = Math.min(1f, Math.max(0L, size) / (float) MUCH_JUNK);
        if (level < 0.5f) {
            // The lower half maps 0..0.5 onto low..middle, so a level of 0.25 is halfway between
            // those two colours.
            return (Integer) EVALUATOR.evaluate(level * 2, res.getColor(colors[0]), res.getColor(colors[1]));
        }
        // The upper half maps 0.5..1 onto middle..high. From MUCH_JUNK on, the result is the high
        // colour itself.
        return (Integer) EVALUATOR.evaluate((level - 0.5f) * 2, res.getColor(colors[1]), res.getColor(colors[2]));
    }

    /** Jumps to the colour at once. */
    public void setColor(int color) {
        // A running move is cancelled so that its later steps cannot overwrite the colour set
        // here.
        if (animator != null) {
            animator.cancel();
        }
        this.color = color;
        targetColor = color;
        listener.onColorChanged(color);
    }

    /** Moves from the present colour to this one. */
    public void animateTo(int color) {
        targetColor = color;
        start();
    }

    /** Moves from the present colour to the last one asked for, starting over if it is moving. */
    public void start() {
        if (animator != null) {
            animator.cancel();
        }
        // Starts from the colour last reported, so a move that is cut short goes on from where it
        // stopped.
        final int from = color;
        final int to = targetColor;
        animator = ValueAnimator.ofFloat(0f, 1f).setDuration(DURATION);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                color = (Integer) EVALUATOR.evaluate((Float) animation.getAnimatedValue(), from, to);
                listener.onColorChanged(color);
            }
        });
        animator.start();
    }
}
