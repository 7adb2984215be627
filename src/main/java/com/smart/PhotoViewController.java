package com.smart;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * The zoom of an image view: the image is fitted in the view, two fingers zoom it (1x to 4x), a
 * double tap zooms it to 2x and back, one finger moves a zoomed image, and a single tap is told
 * to the tap listener.
 */
public class PhotoViewController implements View.OnTouchListener, View.OnLayoutChangeListener {

    /** Hears a single tap on the view, at x, y in the view. */
    public interface PhotoViewTapListener {
        void onViewTap(View view, float x, float y);
    }

    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    private final ImageView view;
    /** Fits the image in the view. */
    private final Matrix base = new Matrix();
    /** The user's zoom and move, over the fitted image. */
    private final Matrix zoom = new Matrix();
    /**
     * Reused for base then zoom, so no matrix is made on each move.
     */
    private final Matrix shown = new Matrix();
    /**
     * Buffer for getScale; it is refilled on each call.
     */
    private final float[] values = new float[9];
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private boolean zoomable = true;
    private PhotoViewTapListener tapListener;

    public PhotoViewController(ImageView imageView) {
        view = imageView;
        // ImageView uses the image matrix only with the MATRIX scale type; any other type ignores
        // it.
        view.setScaleType(ImageView.ScaleType.MATRIX);
        view.setOnTouchListener(this);
        view.addOnLayoutChangeListener(this);
        scaleDetector = new ScaleGestureDetector(view.getContext(),
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        if (!zoomable) {
                            return false;
                        }
                        zoomTo(getScale() * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                        return true;
                    }
                });
        gestureDetector = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true from onDown lets the detector go on to report scrolls and taps.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (tapListener != null) {
                    tapListener.onViewTap(view, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (zoomable) {
                    // Below 2x it zooms to 2x, otherwise back to fitted; at 3x a double tap gives
                    // 1x.
                    zoomTo(getScale() < DOUBLE_TAP_SCALE ? DOUBLE_TAP_SCALE : 1f, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // A fitted image does not move with one finger.
                if (getScale() > 1f) {
                    // dx and dy are the old position minus the new one, so they are negated to
                    // follow the finger.
                    zoom.postTranslate(-dx, -dy);
                    apply();
                }
                return true;
            }
        });
    }

    /** A view that is not zoomable shows the image fitted and still hears taps. */
    public void setZoomable(boolean zoomable) {
        this.zoomable = zoomable;
        // Turning zoom off drops the zoom at once; turning it on keeps the fitted view.
        if (!zoomable) {
            reset();
        }
    }

    public void setOnViewTapListener(PhotoViewTapListener listener) {
        tapListener = listener;
    }

    /** 1 when the image is shown fitted. */
    public float getScale() {
        zoom.getValues(values);
        // zoom only scales evenly and translates, so its x scale is the zoom.
        return values[Matrix.MSCALE_X];
    }

    /** Shows the image fitted, as for a new image. */
    public void reset() {
        zoom.reset();
        Drawable drawable = view.getDrawable();
        int width = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
        int height = view.getHeight() - view.getPaddingTop() - view.getPaddingBottom();
        // base stays the identity until the view is laid out and the drawable has a positive size.
        base.reset();
        if (drawable != null && width > 0 && height > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            // CENTER keeps the aspect ratio and centres the image in the padded size.
            base.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, width, height), Matrix.ScaleToFit.CENTER);
        }
        apply();
    }

    private void zoomTo(float scale, float focusX, float focusY) {
        // Clamped to 1..4; at 3x a pinch factor of 2 gives target 4, so the factor applied is 4/3.
        float target = Math.max(1f, Math.min(MAX_SCALE, scale));
        float factor = target / getScale();
        // Scaling about the focus keeps the point under the fingers in place.
        zoom.postScale(factor, factor, focusX, focusY);
        apply();
    }

    /** Keeps the image on the view: centred where it is smaller, with no gap where it is larger. */
    private void apply() {
        Drawable drawable = view.getDrawable();
        if (drawable != null) {
            // The first pass only measures where the image lands now.
            shown.set(base);
            shown.postConcat(zoom);
            RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            shown.mapRect(rect);
            zoom.postTranslate(shift(rect.left, rect.right, view.getWidth()),
                    shift(rect.top, rect.bottom, view.getHeight()));
        }
        // Rebuilt because zoom has just been shifted.
        shown.set(base);
        shown.postConcat(zoom);
        view.setImageMatrix(shown);
    }

    private static float shift(float start, float end, int size) {
        // Example: a 600 wide image at left 100 in a 1000 wide view moves by 200 - 100 = 100, so
        // it starts at 200 and is centred.
        if (end - start <= size) {
            return (size - (end - start)) / 2 - start;
        }
        // Larger than the view: a gap at the start pulls the image back to 0, a gap at the end
        // pushes its end to the view's edge.
        if (start > 0) {
            return -start;
        }
        return end < size ? size - end : 0;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // While a pinch runs, gestures are not fed, so a pinch is neither a scroll nor a tap.
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        // Always true, so the view keeps getting the rest of each gesture.
        return true;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only a change of size resets; a view that just moves keeps its zoom.
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            reset();
        }
    }
}
