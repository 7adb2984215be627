/*
 * Draws a disc with a radial-gradient fill and a stroked circle and, once start is called, a snow
 * image that drops into the disc over 1000 ms while flipping horizontally, clipped to a circle
 * image. The timing lives in onDraw: the first frame after start records startTime and calls
 * onStart, each frame within 1000 ms sets snowMatrix and posts another invalidate, and the first
 * frame after that draws the snow at rest, calls onFinish and sets finished. init loads the
 * bitmaps that onSizeChanged needs to lay out the rects and shader.
 */
package com.tools.cleanmaster.functionpage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Xfermode;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.smart.AppResources;
import com.smart.DensityUtils;
import com.smart.DimenUtils;

public class CoolDownView extends View {

    private float centerX;

    private float centerY;

    /**
     * Width of the circle bitmap; the snow's drop distance is measured from it.
     */
    private float bgWidth;

    private int ringWidth;

    private int viewWidth;

    private int viewHeight;

    private int[] gradientColors;

    private float[] gradientPositions;

    private int circleRadius;

    private int circleRadiusY;

    private float snowLeft;

    private float snowY;

    private Paint outerPaint;

    private Paint innerPaint;

    private boolean started = false;

    private boolean finished = false;

    /**
     * -1 until the first frame after start; then the wall-clock time the drop began.
     */
    private long startTime = -1;

    private Paint bitmapPaint;

    private PaintFlagsDrawFilter drawFilter;

    private Context context;

    private Interpolator interpolator;

    private int snowHalfHeight;

    private Bitmap snowBitmap;

    private Bitmap circleBitmap;

    private Xfermode xfermode;

    private Matrix snowMatrix;

    private Rect srcRect;

    private Rect dstRect;

    /**
     * Radians per millisecond: 2π over 1000 ms, one full turn during the drop.
     */
    private double angularSpeed;

    private CoolDownListener callback;

    public CoolDownView(Context context) {
        super(context);
        init(context);
    }

    public CoolDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }

    public CoolDownView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        centerX = w / 2;
        centerY = h / 2;
        // The bitmaps come from init, which every constructor runs, so they are set before the
        // first size change.
        int circleWidth = circleBitmap.getWidth();
        int circleHeight = circleBitmap.getHeight();
        circleRadius = circleWidth / 2;
        circleRadiusY = circleHeight / 2;
        int snowWidth = snowBitmap.getWidth();
        int snowHeight = snowBitmap.getHeight();
        snowHalfHeight = snowHeight / 2;
        bgWidth = circleWidth;
        // Starting position of the snow before any animated frame; onDraw overwrites it.
        snowY = (centerY - snowHeight) / 2;
        snowLeft = (viewWidth - snowWidth) / 2;
        srcRect = new Rect(0, 0, circleWidth, circleHeight);
        // Destination for the circle bitmap, centred on the view at its own size.
        dstRect = new Rect((int) centerX - circleRadius, (int) (centerY - circleRadiusY), (int) centerX + circleRadius, (int) (centerY + circleRadiusY));


        // The gradient holds the inner colour out to 85% of radius circleRadius + ringWidth and
        // fades to 0, fully transparent, at the edge.
        RadialGradient gradient = new RadialGradient(centerX, centerY, (circleRadius + ringWidth),
                gradientColors, gradientPositions, Shader.TileMode.CLAMP);
        innerPaint.setShader(gradient);
        angularSpeed = 2 * Math.PI / (float) 1000;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.setDrawFilter(drawFilter);
        super.onDraw(canvas);
        canvas.drawColor(Color.TRANSPARENT);
        // The filled gradient disc goes first and reaches ringWidth past the stroked circle at
        // circleRadius drawn over it.
        canvas.drawCircle(centerX, centerY, circleRadius + ringWidth, innerPaint);
        canvas.drawCircle(centerX, centerY, circleRadius, outerPaint);
        if (!started) {
            return;
        }
        long now = System.currentTimeMillis();
        if (startTime == -1) {
            startTime = now;
            if (callback != null) {
                callback.onStart();
            }
        }
        if (finished) {
            drawSnow(canvas, true);
            return;
        }
        int limitation = 1000;
        long duration = now - startTime;
        if (duration < limitation) {
            float tempProgress = duration / (float) limitation;
            float progress = interpolator.getInterpolation(tempProgress);
            // snowY goes from centerY - bgWidth at the start to centerY - snowHalfHeight at the
            // end, which centres the snow vertically. Example: centerY 300, circle width 200 and
            // snow height 100 give 100 at the start and 250 at the end.
            snowY = (int) (progress * (bgWidth - snowHalfHeight)) + centerY - bgWidth;
            double radians = angularSpeed * duration;
            // sin(x + π/2) equals cos x, so the horizontal scale goes 1, 0, -1, 0, 1 at 0, 250,
            // 500, 750 and 1000 ms; negative values mirror the image around centerX.
            radians = Math.sin(radians + Math.PI / 2);
            snowMatrix.setTranslate(snowLeft, snowY);
            snowMatrix.postScale((float) radians, 1, centerX, centerY);
            drawSnow(canvas, false);
            // Requests the next frame; the drop advances only through these self-posted redraws.
            postInvalidate();
        } else {
            // The resting draw uses no matrix, so snowY from the last animated frame places the
            // snow.
            if (snowY > centerY) {
                snowY = centerY;
            }
            drawSnow(canvas, true);
            // onFinish fires on one frame only, since finished short-circuits every later frame.
            if (callback != null) {
                callback.onFinish();
            }
            finished = true;
        }
    }

    private void drawSnow(Canvas canvas, boolean over) {
        if (over) {
            canvas.drawBitmap(snowBitmap, snowLeft, snowY, bitmapPaint);
        } else {
            // Draws into an offscreen layer so DST_IN keeps only the snow pixels under the circle
            // bitmap's opaque area, then merges the layer back.
            int count = canvas.saveLayer(0, 0, viewWidth, viewHeight, null, Canvas.ALL_SAVE_FLAG);
            canvas.drawBitmap(snowBitmap, snowMatrix, bitmapPaint);
            bitmapPaint.setXfermode(xfermode);
            canvas.drawBitmap(circleBitmap, srcRect, dstRect, bitmapPaint);
            // Clearing the mode keeps later draws with bitmapPaint from using DST_IN.
            bitmapPaint.setXfermode(null);
            canvas.restoreToCount(count);
        }
    }

    private void initPaints() {
        outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outerPaint.setColor(getResources().getColor(AppResources.ColorIds.outer_circle_color));
        outerPaint.setDither(true);
        outerPaint.setStyle(Paint.Style.STROKE);
        // The stroke width in effect is the 3 dp value set on the next line.
        outerPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
        outerPaint.setStrokeWidth(DensityUtils.dpToPx(context, 3));
        innerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        innerPaint.setDither(true);
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bitmapPaint.setDither(true);
        bitmapPaint.setFilterBitmap(true);
    }

    private void initXfermode() {
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
    }

    private void loadBitmaps() {
        snowBitmap = DimenUtils.decodeSampledBitmap(getResources(), AppResources.DrawableIds.cpu_cool_down_snow, DensityUtils.dpToPx(getContext(), 210), DensityUtils.dpToPx(getContext(), 210));
        // The drawable must be a BitmapDrawable, or the cast throws.
        circleBitmap = ((BitmapDrawable) getResources().getDrawable(AppResources.DrawableIds.cpu_cool_down_circle_bg)).getBitmap();
    }

    private void init(Context context) {
        this.context = context;
        initPaints();
        loadBitmaps();
        initXfermode();
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        interpolator = new LinearInterpolator();
        gradientColors = new int[]{getResources().getColor(AppResources.ColorIds.inner_circle_color), getResources().getColor(AppResources.ColorIds.inner_circle_color), 0};
        gradientPositions = new float[]{0.0f, 0.85f, 1.0f};
        ringWidth = (int) getResources().getDimension(AppResources.DimenResources.circle_fix_height);
        snowMatrix = new Matrix();
    }

    /**
     * Marks the view started and not finished, then redraws; the work happens in onDraw. callback
     * may be null.
     */
    public void start(CoolDownListener callback) {
        this.callback = callback;
        started = true;
        finished = false;
        postInvalidate();
    }

    public interface CoolDownListener {

        void onStart();

        void onFinish();
    }
}
