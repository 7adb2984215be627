package com.tools.cleanmaster.ui.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The "slide to unlock" hint: its text fades out and back while the hint runs.
 */
public class SlideUnlockHintView extends TextView {

    private ObjectAnimator hint;

    public SlideUnlockHintView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startHint() {
        // The animator is made once and reused by later starts.
        if (hint == null) {
            hint = ObjectAnimator.ofFloat(this, "alpha", 1f, 0.3f);
            hint.setDuration(1200);
            hint.setRepeatCount(ValueAnimator.INFINITE);
            hint.setRepeatMode(ValueAnimator.REVERSE);
        }
        // Keeps a second start from restarting the fade in the middle of a cycle.
        if (!hint.isStarted()) {
            hint.start();
        }
    }

    public void stopHint() {
        if (hint != null) {
            hint.cancel();
        }
        // Cancelling leaves the alpha wherever the fade was, so the text is put back to fully
        // visible.
        setAlpha(1f);
    }

    /** Stops the hint for good and lets its animator go. */
    public void release() {
        stopHint();
        hint = null;
    }
}
