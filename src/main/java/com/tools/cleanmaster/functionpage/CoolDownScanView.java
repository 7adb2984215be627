/*
 * Animates a phone image being scanned: a horizontal ray moves over it, with one bitmap drawn
 * above the ray line and the other below it, so the image appears to change as the ray passes.
 * onSizeChanged lays out the scene from the bitmap sizes and puts the ray at its start.
 * startAnimation then runs progress from 0 to 1 through a Bézier easing, and each step moves
 * scanLineY via updateScanPosition and redraws. setNormal(false) cross-fades to a second set of
 * bitmaps over 3000 ms and then makes that set the one drawn.
 */
package com.tools.cleanmaster.functionpage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;

import com.smart.AppResources;
import com.smart.DensityUtils;
import com.smart.DimenUtils;

public class CoolDownScanView extends View {

    /**
     * Bitmap shown above the ray line; decoded lazily by getPhone and replaced by swapIcons.
     */
    private Bitmap startBitmap;

    /**
     * Bitmap shown below the ray line; its size sets phoneWidth and phoneHeight.
     */
    private Bitmap finishBitmap;

    private Bitmap scanRayBitmap;

    /**
     * The three over bitmaps exist only from the start of the fade in startNormalAnimation until
     * swapIcons moves them into the normal fields.
     */
    private Bitmap overStartBitmap;

    private Bitmap overFinishBitmap;

    private Bitmap overScanRayBitmap;

    /**
     * The scan progress and the layout values below belong to each instance.
     */
    private float progress;

    private float angle;

    private float centerY;

    private float centerX;

    /**
     * Vertical centre of the ray in view pixels; drawSplit cuts the phone image at this y.
     */
    private float scanLineY;

    private int phoneWidth;

    private int phoneHeight;

    private float scanStartY;

    private float scanRayHeight;

    private int scanRayX;

    /**
     * Half the view height minus a tenth of it, for example 400 for a height of 1000.
     */
    private float ringRadius;

    /**
     * Half of the ray centre's travel; layoutScene shows how it is derived.
     */
    private float swingRadius;

    private Paint bitmapPaint;

    private Paint overlayPaint;

    private RectF ringRect;

    private RectF ringRectCopy;

    private float ringLeft;

    private float ringTop;

    private float ringRight;

    private float ringBottom;

    private RectF phoneRect = new RectF();

    private float phoneLeft;

    private float phoneTop;

    private float phoneRight;

    private float phoneBottom;

    private Rect srcRect = new Rect();

    private RectF dstRect = new RectF();

    /**
     * Set true in init; drawSingle draws nothing while it is false.
     */
    private boolean ready;

    private boolean normal = true;

    private boolean normalChanged = false;

    /**
     * True while the fade from startNormalAnimation runs; drawScene then draws both bitmap sets.
     */
    private boolean overScanning;

    /**
     * Opacity of the over set during the fade, from 0 to 1; the normal set uses 1 minus it.
     */
    private float alpha = 1f;

    private ValueAnimator normalAnimator;

    public CoolDownScanView(Context context) {
        super(context);
        init(context);
    }

    public CoolDownScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CoolDownScanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Creates this instance's paints and rects.
        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        overlayPaint = new Paint();
        overlayPaint.setAntiAlias(true);
        overlayPaint.setColor(Color.WHITE);
        ready = true;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Renders the view through a hardware layer on API 11 and up.
            setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }

        ringRect = new RectF(0, 0, 0, 0);
        ringRectCopy = new RectF(0, 0, 0, 0);
        phoneRect = new RectF(0, 0, 0, 0);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        layoutScene(w, h);
        // Places the ray at its start, scanStartY + 2 * swingRadius, the lowest point of its
        // travel; only scanLineY is set, while the progress field stays 0.
        updateScanPosition(0.00001f);
    }

    private void layoutScene(int w, int h) {
        centerX = w / 2f;
        centerY = h / 2f;
        ringRadius = centerY - (float) h / 10;
        ringLeft = centerX - ringRadius;
        ringTop = centerY - ringRadius;
        ringRight = centerX + ringRadius;
        ringBottom = centerY + ringRadius;
        // The phone rect is centred and sized from the below-ray bitmap, decoded here if needed,
        // so bitmap rows map close to one to one onto view rows, which drawSplit relies on when it
        // turns scanLineY into a source row.
        phoneWidth = getPhoneWithCircuit().getWidth();
        phoneHeight = getPhoneWithCircuit().getHeight();
        phoneLeft = centerX - phoneWidth / 2;
        phoneTop = centerY - phoneHeight / 2;
        phoneRight = centerX + phoneWidth / 2;
        phoneBottom = centerY + phoneHeight / 2;
        scanRayHeight = getScanRay().getHeight();
        ringRect.set(ringLeft, ringTop, ringRight, ringBottom);
        ringRectCopy.set(ringLeft, ringTop, ringRight, ringBottom);
        phoneRect.set(phoneLeft, phoneTop, phoneRight, phoneBottom);
        // Example: phoneHeight 200 and ray height 20 give swingRadius (168 + 20) / 2 = 94 and
        // scanStartY = phoneTop - 10 + 12 = phoneTop + 2, so the ray centre travels between
        // phoneTop + 2 and phoneTop + 190.
        swingRadius = (phoneHeight * 0.84f + (scanRayHeight)) / 2;
        scanStartY = phoneTop - (float) scanRayHeight / 2 + phoneHeight * 0.06f;
        // Left edge that centres the ray bitmap horizontally; integer division drops a half pixel
        // when the difference is odd.
        scanRayX = (w - getScanRay().getWidth()) / 2;
        loadIcons();
    }

    /**
     * Makes sure the phone bitmaps are decoded; each getter decodes only while its field is null.
     */
    private void loadIcons() {
        getPhone();
        getPhoneWithCircuit();
        getPhoneWithCircuit();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawScene(canvas);
    }

    private void drawScene(Canvas canvas) {
        // During the fade both sets are layered: the over set at 255 * alpha and the normal set at
        // 255 * (1 - alpha); at alpha 0.25 that is 63 and 191.
        if (overScanning) {
            int startAlpha = (int) (255 * (1 - alpha));
            int overAlpha = (int) (255 * alpha);
            bitmapPaint.setAlpha(overAlpha);
            drawSplit(canvas, overStartBitmap, overFinishBitmap, bitmapPaint);//over phone
            bitmapPaint.setAlpha(startAlpha);
            drawSplit(canvas, startBitmap, finishBitmap, bitmapPaint);//normal phone
            bitmapPaint.setAlpha(overAlpha);
            drawSingle(canvas, overScanRayBitmap, bitmapPaint);//over scanner
            bitmapPaint.setAlpha(startAlpha);
            drawSingle(canvas, scanRayBitmap, bitmapPaint);//normal scanner
        } else {
            // A null paint draws at full opacity, so any alpha left on bitmapPaint from the fade
            // has no effect here.
            drawSplit(canvas, startBitmap, finishBitmap, null);
            drawSingle(canvas, scanRayBitmap, null);
        }
    }

    /**
     * Decoded at most once, sampled toward a 240 dp square; after swapIcons this returns the
     * former over bitmap, since the field is then non-null.
     */
    private Bitmap getPhoneWithCircuit() {
        if (finishBitmap == null) {
            finishBitmap = DimenUtils.decodeSampledBitmap(getResources(), AppResources.DrawableIds.cpu_normal_finish_scan_icon, DensityUtils.dpToPx(getContext(), 240), DensityUtils.dpToPx(getContext(), 240));
        }
        return finishBitmap;
    }

    private Bitmap getPhone() {
        if (startBitmap == null) {
            startBitmap = DimenUtils.decodeSampledBitmap(getResources(), AppResources.DrawableIds.cpu_normal_start_scan_icon, DensityUtils.dpToPx(getContext(), 240), DensityUtils.dpToPx(getContext(), 240));
        }
        return startBitmap;
    }

    private void drawSingle(Canvas canvas, Bitmap bitmap, Paint paint) {
        if (ready) {
            // The ray is hidden once progress reaches 0.98, near the end of the scan.
            if (progress < 0.98f && bitmap != null) {
                canvas.drawBitmap(bitmap, scanRayX, scanLineY - (float) scanRayHeight / 2, paint);
            }
        }
    }

    /**
     * Cuts the phone at scanLineY: rows above it come from topBitmap and rows below from
     * bottomBitmap. Both source rects use topBitmap's size, so the two bitmaps must match in size.
     */
    private void drawSplit(Canvas canvas, Bitmap topBitmap, Bitmap bottomBitmap, Paint paint) {
        if (topBitmap == null || bottomBitmap == null) {
            return;
        }
        // Ray at or below the bottom shows the whole top bitmap; ray at or above the top, the else
        // branch, shows the whole bottom bitmap.
        if (scanLineY >= phoneBottom) {
            canvas.drawBitmap(topBitmap, null, phoneRect, paint);
        } else if (scanLineY < phoneBottom && scanLineY > phoneTop) {
            // Example: scanLineY = phoneTop + 75.6 gives split 75, so rows 0 to 74 of topBitmap go
            // above the line and rows from 75 on of bottomBitmap below it.
            int split = (int) (scanLineY - phoneTop);
            int height = topBitmap.getHeight();
            int width = topBitmap.getWidth();
            srcRect.set(0, 0, width, split);
            dstRect.set(phoneLeft, phoneTop, phoneRight, scanLineY);
            canvas.drawBitmap(topBitmap, srcRect, dstRect, paint);

            srcRect.set(0, split, width, height);
            dstRect.set(phoneLeft, scanLineY, phoneRight, phoneBottom);
            canvas.drawBitmap(bottomBitmap, srcRect, dstRect, paint);
        } else {
            canvas.drawBitmap(bottomBitmap, null, phoneRect, paint);
        }
    }

    private Bitmap getScanRay() {
        if (scanRayBitmap == null) {
            scanRayBitmap = BitmapFactory.decodeResource(getResources(), AppResources.DrawableIds.cpu_normal_line_scan_icon);
        }
        return scanRayBitmap;
    }

    /**
     * The scan runs for 4000 ms after a 600 ms delay. listener must not be null, since its
     * onAnimationEnd is called directly.
     */
    public void startAnimation(final AnimatorListenerAdapter listener) {
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(4000);
        animator.setStartDelay(600);
        // The y control values are both 0.8, so the eased output is 2.4t(1 - t) + t³; an input of
        // 0.5 matches t ≈ 0.37 and gives about 0.61.
        animator.setInterpolator(new BezierInterpolator(0.58f, 0.8f, 0.74f, 0.8f));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                updateScanPosition(progress);
                postInvalidate();
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                listener.onAnimationEnd(animation);
                // ValueAnimator.end jumps a still-running fade to alpha 1 and fires its end
                // listener, so swapIcons runs before this returns.
                if (normalAnimator != null && normalAnimator.isRunning()) {
                    normalAnimator.end();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.start();
    }

    /**
     * Maps progress to scanLineY through an angle of progress * 360 in four arcs of a cosine
     * swing: 0 to 60 moves up from the bottom to scanStartY, 75 to 165 back down, 195 to 300 up to
     * about 0.71 of swingRadius below the middle, and 300 to 355 on up to scanStartY. Between arcs
     * (60 to 75, 165 to 195, above 355) scanLineY keeps its last value, so the ray pauses.
     * Example: progress 0.25 gives angle 90, tempAngle 1/6 and cos 30° ≈ 0.866, so scanLineY ≈
     * scanStartY + 0.134 * swingRadius.
     */
    private void updateScanPosition(float progress) {
        angle = progress * 360;
        if (angle >= 0 && angle <= 60) {
            float tempAngle = angle / 60;
            double radians = Math.toRadians(tempAngle * 180);
            float offsetY = (float) Math.cos(radians) * swingRadius;
            scanLineY = scanStartY + swingRadius + offsetY;
        } else if (angle >= 75 && angle <= 165) {
            float tempAngle = (angle - 75) / 90;
            double radians = Math.toRadians(tempAngle * 180);
            float offsetY = (float) Math.cos(radians) * swingRadius;
            scanLineY = scanStartY + swingRadius - offsetY;
        } else if (angle >= 195 && angle <= 300) {
            float tempAngle = (angle - 195) / 105;
            double radians = Math.toRadians(tempAngle * 45);
            float offsetY = (float) Math.cos(radians) * swingRadius;
            scanLineY = scanStartY + swingRadius + offsetY;
        } else if (angle > 300 && angle <= 355) {
            float tempAngle = (angle - 300) / 55;
            double radians = Math.toRadians(45 + tempAngle * 135);
            float offsetY = (float) Math.cos(radians) * swingRadius;
            scanLineY = scanStartY + swingRadius + offsetY;
        }
    }

    /**
     * Only a change from true to false starts the fade; setting true afterwards flips the flag
     * alone, and the swapped-in over set stays drawn.
     */
    public void setNormal(boolean isNormal) {
        normalChanged = isNormal != normal;
        normal = isNormal;
        if (!normal && normalChanged) {
            startNormalAnimation();
        }
    }

    private void startNormalAnimation() {
        normalAnimator = ValueAnimator.ofFloat(0, 1);
        normalAnimator.setDuration(3000);
        normalAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                alpha = (float) animation.getAnimatedValue();
            }
        });
        normalAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The over set is decoded when the fade begins, before overScanning lets drawScene
                // use it.
                loadOverIcons();
                overScanning = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // After the swap the over bitmaps are the normal ones, and the getters won't
                // reload the originals since their fields are non-null.
                swapIcons();
                overScanning = false;
            }
        });
        normalAnimator.start();
    }

    private void loadOverIcons() {
        overStartBitmap = DimenUtils.decodeSampledBitmap(getResources(), AppResources.DrawableIds.cpu_over_start_scan_icon, DensityUtils.dpToPx(getContext(), 240), DensityUtils.dpToPx(getContext(), 240));
        overFinishBitmap = DimenUtils.decodeSampledBitmap(getResources(), AppResources.DrawableIds.cpu_over_finish_scan_icon, DensityUtils.dpToPx(getContext(), 240), DensityUtils.dpToPx(getContext(), 240));
        overScanRayBitmap = BitmapFactory.decodeResource(getResources(), AppResources.DrawableIds.cpu_over_line_scan_icon);
    }

    private void swapIcons() {
        startBitmap = overStartBitmap;
        finishBitmap = overFinishBitmap;
        scanRayBitmap = overScanRayBitmap;
        overStartBitmap = null;
        overFinishBitmap = null;
        overScanRayBitmap = null;
    }


    /**
     * Easing along a cubic Bézier from (0,0) to (1,1): getInterpolation finds the curve parameter
     * whose x reaches the input and returns the y at that parameter.
     */
    public class BezierInterpolator implements Interpolator {

        private final PointF controlPoint1 = new PointF();

        private final PointF controlPoint2 = new PointF();
        /**
         * Step where the last search stopped; the next search resumes from it, which assumes
         * inputs rise between calls until it is reset.
         */
        private int index = 0;

        public BezierInterpolator(float controlX1, float controlY1, float controlX2, float controlY2) {
            controlPoint1.x = controlX1;
            controlPoint1.y = controlY1;
            controlPoint2.x = controlX2;
            controlPoint2.y = controlY2;
        }

        @Override
        public float getInterpolation(float input) {
            float inputPrecise = input;
            // Scans t in 1024 steps for the first with x(t) >= input; if none reaches it, t ends
            // at 1023/1024.
            for (int i = index; i < 1024; i++) {
                inputPrecise = i * 1f / 1024;
                double x = bezier(inputPrecise, 0.0, controlPoint1.x, controlPoint2.x, 1.0);
                if (x >= input) {
                    index = i;
                    break;
                }
            }
            double output = bezier(inputPrecise, 0.0, controlPoint1.y, controlPoint2.y, 1.0);

            // Near the end the output snaps to 1 and the cached index is reset, so a later run
            // searches from step 0 again.
            if (output > 0.999) {
                output = 1;
                index = 0;
            }
            return (float) output;
        }

        /**
         * Cubic Bernstein form evaluated for one coordinate.
         */
        private double bezier(double t, double point0, double point1, double point2, double point3) {
            double result = Math.pow(1 - t, 3) * point0 + Math.pow(1 - t, 2) * 3 * t * point1
                    + (1 - t) * 3 * Math.pow(t, 2) * point2 + Math.pow(t, 3) * point3;

            return result;
        }
    }
}
