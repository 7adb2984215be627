package com.smart;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The result pages' animations: the cards coming in, the header after them, a fade-out, and a
 * view scaled between two sizes.
 */
public final class CardAnimationUtils {

    /** Hears the cards' entry: its start, its half way and its end. */
    public interface CardAnimationCallback {
        void onStart();

        void onMiddle();

        void onEnd();
    }

    /** Hears each step of animate(): the scale, from "from" to "to". */
    public interface ProgressListener {
        void onProgress(float progress);
    }

    private static final long CARD_DURATION = 400L;
    private static final long CARD_STAGGER = 100L;
    private static final long FADE_DURATION = 300L;

    /** The entry animations still running, by the screen they run on. */
    private static final Map<Context, List<Animator>> running = new WeakHashMap<>();

    private CardAnimationUtils() {
    }

    /**
     * Slides the list's rows up from its bottom and fades them in, one after another; the header
     * row stays where it is.
     */
    public static void animateCards(ListView listView, View header, final CardAnimationCallback callback) {
        // Rows start a whole list height down, below the list's bottom edge.
        float offset = listView.getHeight();
        List<Animator> parts = new ArrayList<>();
        int rows = 0;
        for (int i = 0; i < listView.getChildCount(); i++) {
            View row = listView.getChildAt(i);
            if (row == header) {
                continue;
            }
            // Set at once, so rows waiting on their delay do not show in place before they slide.
            row.setTranslationY(offset);
            row.setAlpha(0f);
            Animator slide = ObjectAnimator.ofFloat(row, "translationY", offset, 0f).setDuration(CARD_DURATION);
            Animator fade = ObjectAnimator.ofFloat(row, "alpha", 0f, 1f).setDuration(CARD_DURATION);
            // The n-th card starts n * 100 ms after the first; the header is skipped and does not
            // count.
            slide.setStartDelay(rows * CARD_STAGGER);
            fade.setStartDelay(rows * CARD_STAGGER);
            parts.add(slide);
            parts.add(fade);
            rows++;
        }
        ValueAnimator timeline = ValueAnimator.ofFloat(0f, 1f)
                .setDuration(CARD_DURATION + Math.max(0, rows - 1) * CARD_STAGGER);
        // Linear, so 0.5 falls at half the time, for example 300 ms of 600.
        timeline.setInterpolator(new LinearInterpolator());
        timeline.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            // onMiddle fires only once, even though many frames pass 0.5.
            private boolean middle;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (!middle && (Float) animation.getAnimatedValue() >= 0.5f) {
                    middle = true;
                    callback.onMiddle();
                }
            }
        });
        parts.add(timeline);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(parts.toArray(new Animator[0]));
        // Tracked before the callback's listener is added, so the animation leaves the running
        // list before onEnd is called.
        track(listView.getContext(), set);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                callback.onStart();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                callback.onEnd();
            }
        });
        set.start();
    }

    /**
     * Shows the header's portrait and title, growing and fading in; either may be null.
     */
    public static void animateHeaderViews(final ImageView portrait, final TextView title, long duration,
            AnimatorListenerAdapter listener) {
        final View[] views = {portrait, title};
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                for (View view : views) {
                    if (view != null) {
                        // Made visible on every frame, so a view that starts hidden shows from the
                        // first frame.
                        view.setVisibility(View.VISIBLE);
                        view.setAlpha(value);
                        // Grows from 60% to full size as it fades in.
                        view.setScaleX(0.6f + 0.4f * value);
                        view.setScaleY(0.6f + 0.4f * value);
                    }
                }
            }
        });
        // Tracked under the portrait's screen, or the title's when there is no portrait; with
        // neither, it is not tracked.
        View view = portrait != null ? portrait : title;
        if (view != null) {
            track(view.getContext(), animator);
        }
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }

    /**
     * Ends the entry animations still running on this screen, so the cards and header jump to
     * their places, and tells the callback (if any) of each one ended.
     */
    public static void finishAnimation(Context context, AnimationEndCallback callback) {
        // Taken out of the map before ending, so the end listeners that track added find no list
        // and do nothing.
        List<Animator> animations = running.remove(context);
        if (animations == null) {
            return;
        }
        for (Animator animation : animations) {
            // end() jumps to the final values and calls the end listeners, the entry callback's
            // onEnd among them.
            animation.end();
            if (callback != null) {
                callback.onAnimationEnd(animation);
            }
        }
    }

    /** Keeps the animation until it ends; call it before adding other listeners. */
    private static void track(final Context context, final Animator animation) {
        List<Animator> animations = running.get(context);
        if (animations == null) {
            animations = new ArrayList<>();
            running.put(context, animations);
        }
        animations.add(animation);
        animation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator ended) {
                List<Animator> list = running.get(context);
                if (list != null) {
                    // Ended animations drop out, so finishAnimation never ends them a second time.
                    list.remove(ended);
                }
            }
        });
    }

    /**
     * Fades the view out, then takes it away (GONE, at full alpha again for its next showing) and
     * tells the callback.
     */
    public static void fadeOut(final View view, final AnimationEndCallback callback) {
        // Starts from the current alpha, so a view that is partly faded does not jump.
        Animator fade = ObjectAnimator.ofFloat(view, "alpha", view.getAlpha(), 0f).setDuration(FADE_DURATION);
        fade.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
                // Alpha is reset only after the view is GONE, so the reset never shows.
                view.setAlpha(1f);
                // Unlike finishAnimation, the callback here must not be null.
                callback.onAnimationEnd(animation);
            }
        });
        fade.start();
    }

    /** As the other animate, the caller adding its listeners to the animation returned. */
    public static Animator animate(Context context, View view, int duration, Interpolator interpolator, int delay,
            float from, float to, ProgressListener listener) {
        return animate(context, view, duration, interpolator, delay, from, to, listener, null);
    }

    /**
     * Scales the view from "from" to "to" in duration ms after delay ms (a null interpolator is the
     * default curve), telling the progress listener each scale.
     */
    public static Animator animate(Context context, final View view, int duration, Interpolator interpolator,
            int delay, float from, float to, final ProgressListener listener, AnimatorListenerAdapter endListener) {
        ValueAnimator animator = ValueAnimator.ofFloat(from, to).setDuration(duration);
        if (interpolator != null) {
            animator.setInterpolator(interpolator);
        }
        animator.setStartDelay(delay);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float scale = (Float) animation.getAnimatedValue();
                view.setScaleX(scale);
                view.setScaleY(scale);
                // Progress is the current scale, not a 0..1 fraction.
                if (listener != null) {
                    listener.onProgress(scale);
                }
            }
        });
        if (endListener != null) {
            animator.addListener(endListener);
        }
        animator.start();
        // Returned already started; with no delay, listeners added now may miss its start.
        return animator;
    }
}
