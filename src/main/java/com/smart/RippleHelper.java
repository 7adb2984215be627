package com.smart;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws a touch ripple on a host view. The host's first click starts the ripple; when it ends,
 * the helper clicks the host again and that click goes through.
 */
public class RippleHelper {

    private static final long DURATION_MS = 300;

    private final View host;
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ripplePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private final Path clip = new Path();
    private float cornerRadius;
    private float touchX;
    private float touchY;
    private boolean pressed;
    private float radius;
    private ValueAnimator animator;
    /**
     * True only during the helper's own performClick.
     */
    private boolean clicking;

    public RippleHelper(View host) {
        this.host = host;
    }

    public void setCornerRadius(float radius) {
        cornerRadius = radius;
        updateClip();
    }

    public void setBackgroundColor(int color) {
        backgroundPaint.setColor(color);
    }

    public void setRippleColor(int color) {
        ripplePaint.setColor(color);
    }

    public void onSizeChanged(int width, int height) {
        bounds.set(0, 0, width, height);
        updateClip();
    }

    private void updateClip() {
        clip.reset();
        clip.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
    }

    public void onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchX = event.getX();
                touchY = event.getY();
                pressed = true;
                // Redraws to show the pressed background.
                host.invalidate();
                break;
            case MotionEvent.ACTION_UP:
            // A cancelled touch lifts the press like a release.
            case MotionEvent.ACTION_CANCEL:
                pressed = false;
                host.invalidate();
                break;
            default:
                break;
        }
    }

    /** True while no ripple runs and the click is not the helper's own. */
    public boolean canPerformRipple() {
        // The host starts a ripple when this is true and lets the click through when it is false.
        return !clicking && animator == null;
    }

    public void startRipple() {
        // No size yet: the host's current size is taken.
        if (bounds.isEmpty()) {
            onSizeChanged(host.getWidth(), host.getHeight());
        }
        // Radius to the farthest corner: a touch at (10, 20) in 100x50 gives hypot(90, 30), about
        // 94.9, so the circle covers the view.
        float maxRadius = (float) Math.hypot(Math.max(touchX, bounds.width() - touchX),
                Math.max(touchY, bounds.height() - touchY));
        animator = ValueAnimator.ofFloat(0, maxRadius);
        animator.setDuration(DURATION_MS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                radius = (Float) animation.getAnimatedValue();
                host.invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Cleared first, so onDraw stops drawing the ripple and a new one may start.
                animator = null;
                radius = 0;
                host.invalidate();
                // clicking makes canPerformRipple false, so this click goes through.
                clicking = true;
                host.performClick();
                clicking = false;
            }
        });
        animator.start();
    }

    public void onDraw(Canvas canvas) {
        // Nothing is drawn when neither pressed nor rippling.
        if (!pressed && animator == null) {
            return;
        }
        if (bounds.isEmpty()) {
            onSizeChanged(host.getWidth(), host.getHeight());
        }
        // save and restore keep the clip off the host's later drawing.
        canvas.save();
        canvas.clipPath(clip);
        // The background fills the rounded shape while pressed or rippling.
        canvas.drawRect(bounds, backgroundPaint);
        if (radius > 0) {
            canvas.drawCircle(touchX, touchY, radius, ripplePaint);
        }
        canvas.restore();
    }
}
