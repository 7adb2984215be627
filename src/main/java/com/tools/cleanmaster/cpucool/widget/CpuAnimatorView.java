package com.tools.cleanmaster.cpucool.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The CPU chip of the cooler: a scan sweep while the scan runs, red when the scan found it
 * overheated (dark blue otherwise), a spinning ring while it cools, and blue once cool. The scan sweep
 * ends with onScanAnimationFinished once the scan has ended; the cooling ring ends with
 * onCoolingAnimationFinished once the cool-down is finished, or at once in protect time.
 */
public class CpuAnimatorView extends View {

    /**
     * Flow: SCANNING, SCAN_END, ROTATE, then COOLING or PROTECT_TIME, then FINISHED. SCAN_END and
     * the cooling states are left only at the end of a sweep.
     */
    public enum AnimationState {
        SCANNING, SCAN_END, ROTATE, COOLING, PROTECT_TIME, FINISHED
    }

    public interface CpuAnimationListener {
        void onScanAnimationFinished();

        void onCoolingAnimationFinished();
    }

    /**
     * One scan line crossing, or one full turn of the ring, takes one sweep.
     */
    private static final long SWEEP_MS = 1000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private AnimationState state = AnimationState.SCANNING;
    private CpuAnimationListener listener;
    private boolean overHeated;
    private boolean coolDownFinished;
    private float progress;
    private ValueAnimator sweep;

    public CpuAnimatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The scan sweep runs from construction, in SCANNING.
        startSweep();
    }

    public void setCpuAnimationListener(CpuAnimationListener listener) {
        this.listener = listener;
    }

    public void setOverHeated(boolean overHeated) {
        this.overHeated = overHeated;
        invalidate();
    }

    public void setCoolDownFinished(boolean finished) {
        // Read only at the end of a COOLING sweep, so the ring completes its turn before FINISHED.
        coolDownFinished = finished;
    }

    public void setAnimationState(AnimationState state) {
        this.state = state;
        // Each entry into a cooling state restarts the sweep from 0, cancelling the running one.
        if (state == AnimationState.COOLING || state == AnimationState.PROTECT_TIME) {
            startSweep();
        } else if (state == AnimationState.FINISHED && sweep != null) {
            sweep.cancel();
        }
        invalidate();
    }

    /** One sweep a second, repeated until the state it stands for has ended. */
    private void startSweep() {
        // The old animator's listener marks itself cancelled, so its end does not reach
        // onSweepEnd.
        if (sweep != null) {
            sweep.cancel();
        }
        sweep = ValueAnimator.ofFloat(0f, 1f);
        sweep.setDuration(SWEEP_MS);
        sweep.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        sweep.addListener(new AnimatorListenerAdapter() {
            // Kept per animator: cancel() also calls onAnimationEnd, and this flag stops a
            // cancelled sweep from chaining on.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    onSweepEnd((ValueAnimator) animation);
                }
            }
        });
        sweep.start();
    }

    private void onSweepEnd(ValueAnimator animation) {
        // SCAN_END moves to ROTATE and does not restart the sweep; the next setAnimationState
        // drives the view on.
        if (state == AnimationState.SCAN_END) {
            state = AnimationState.ROTATE;
            if (listener != null) {
                listener.onScanAnimationFinished();
            }
        } else if (state == AnimationState.PROTECT_TIME || (state == AnimationState.COOLING && coolDownFinished)) {
            state = AnimationState.FINISHED;
            invalidate();
            if (listener != null) {
                listener.onCoolingAnimationFinished();
            }
        } else if (state != AnimationState.FINISHED) {
            // Any other state restarts the same animator, so SCANNING and ROTATE keep sweeping.
            animation.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the loop so a detached view stops redrawing; the listener is not called.
        if (sweep != null) {
            sweep.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        // The chip is a centred square half the smaller side: for 400x300, size 300, so left
        // 50+75=125, top 75, 150 wide.
        float left = (getWidth() - size) / 2 + size / 4;
        float top = (getHeight() - size) / 2 + size / 4;
        rect.set(left, top, left + size / 2, top + size / 2);
        // Red only while hot and not yet cooled; PROTECT_TIME and FINISHED always draw blue.
        boolean hot = overHeated && state != AnimationState.FINISHED && state != AnimationState.PROTECT_TIME;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(hot ? Color.rgb(0xC6, 0x28, 0x28) : Color.rgb(0x0D, 0x47, 0xA1));
        // Corner radius is a twentieth of size, 15 for size 300.
        canvas.drawRoundRect(rect, size / 20, size / 20, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(size / 40);
        paint.setColor(Color.WHITE);
        // Grows the rect by size/8 on each side for the line and ring, 150 to 225 for size 300;
        // rect is set anew each draw, so this does not build up.
        rect.inset(-size / 8, -size / 8);
        if (state == AnimationState.SCANNING || state == AnimationState.SCAN_END) {
            // progress 0 to 1 moves the line from the top to the bottom of the grown rect.
            float y = rect.top + rect.height() * progress;
            canvas.drawLine(rect.left, y, rect.right, y, paint);
        } else if (state == AnimationState.COOLING || state == AnimationState.PROTECT_TIME) {
            // A quarter arc whose start angle turns a full 360 degrees per sweep.
            canvas.drawArc(rect, 360 * progress, 90, false, paint);
        }
    }
}
