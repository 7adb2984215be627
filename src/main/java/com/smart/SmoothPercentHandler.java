package com.smart;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Moves a {@link PercentAnimatable} toward a target percent, one step a frame on the main thread.
 */
public class SmoothPercentHandler extends Handler {

    private static final int MSG_STEP = 1;
    private static final long FRAME_MS = 16;
    private static final long DEFAULT_DURATION_MS = 500;

    /**
     * Held weakly, so the pending messages cannot keep the view alive.
     */
    private final WeakReference<PercentAnimatable> target;
    private float current;
    private float goal;
    private float step;

    public SmoothPercentHandler(WeakReference<PercentAnimatable> target) {
        super(Looper.getMainLooper());
        this.target = target;
    }

    public void smoothTo(float percent) {
        smoothTo(percent, DEFAULT_DURATION_MS);
    }

    public void smoothTo(float percent, long duration) {
        PercentAnimatable view = target.get();
        if (view == null) {
            return;
        }
        current = view.getPercent();
        goal = percent;
        // Example: going from 20 to 80 over 500 ms takes 31 frames of about 1.94 each. A duration
        // under 16 ms takes one frame.
        step = (goal - current) / Math.max(1, duration / FRAME_MS);
        // A new target drops the pending step, so only one chain of frames runs.
        removeMessages(MSG_STEP);
        sendEmptyMessage(MSG_STEP);
    }

    /** Takes a percent that the view was set to from outside, so the next step starts there. */
    public void syncPercent(float percent) {
        current = percent;
    }

    @Override
    public void handleMessage(Message msg) {
        PercentAnimatable view = target.get();
        // Once the view has been collected, the chain ends.
        if (msg.what != MSG_STEP || view == null) {
            return;
        }
        float next = current + step;
        // The last step lands exactly on the goal, so the loop ends even with float rounding.
        if (step >= 0 ? next >= goal : next <= goal) {
            next = goal;
        }
        view.setPercent(next);
        current = next;
        if (next != goal) {
            sendEmptyMessageDelayed(MSG_STEP, FRAME_MS);
        }
    }
}
