/*
 * A circular progress view: two concentric strokes with the same radius form a track, and a
 * round-capped arc swept from the top shows a fraction from 0 to 1 with a sweep gradient. Sizes
 * and colors come from styled attributes when they are given, or from defaults otherwise, in init,
 * which all constructors call. setPercent clamps and stores the fraction and redraws;
 * setSmoothPercent passes targets to a lazily made SmoothPercentHandler that holds the view only
 * through a weak reference. onDraw recomputes the radius from the current width on every frame.
 */
package com.tools.cleanmaster.functionpage;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import com.smart.AppResources;
import com.smart.PercentAnimatable;
import com.smart.SmoothPercentHandler;

import java.lang.ref.WeakReference;

/**
 * 内存进度条
 */

public class MemoryProgressCircle extends View implements PercentAnimatable {
    /**
     * 定义彩带的粗
     */
    private int strokeWidth;
    private int maxStrokeWidth;
    private int innerStrokeWidth;
    private int maxCircleColor;
    private int innerCircleColor;

    /**
     * 圆形的当前百分比
     */
    private float percent;
    private Paint arcPaint;
    private Paint maxCirclePaint;
    private Paint innerCirclePaint;
    private SmoothPercentHandler smoothHandler;

    private int startColor;
    private int endColor;
    private int middleColor;
    private RectF arcBounds;
    private int deltaRed;
    private int deltaBlue;
    private int deltaGreen;
    private int startRed;
    private int startBlue;
    private int startGreen;
    private int[] gradientColors;
    private int[] arcColors;
    private float[] gradientPositions;
    private float[] arcPositions;

    public MemoryProgressCircle(Context context) {
        super(context);
        init(context, null);
    }

    public MemoryProgressCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MemoryProgressCircle(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // -1 marks that no value is set yet, which onDraw treats as 0; the layout editor previews
        // 0.6 instead.
        float defaultPercent = isInEditMode() ? 0.6f : -1;
        // dp to px with rounding: 18 * 1.5 + 0.5 = 27.5, which truncates to 27.
        int defaultStrokeWidth = (int) (18f * getResources().getDisplayMetrics().density + 0.5f);

        if (context != null && attrs != null) {
            TypedArray a = null;
            try {
                a = context.obtainStyledAttributes(attrs, AppResources.StyleableIds.MemoryProgressCircle);
                percent = a.getFloat(
                        AppResources.StyleableIds.MemoryProgressCircle_mpc_percent,
                        defaultPercent);
                strokeWidth = (int) a.getDimension(
                        AppResources.StyleableIds.MemoryProgressCircle_mpc_stroke_width,
                        defaultStrokeWidth);
                startColor = a.getColor(
                        AppResources.StyleableIds.MemoryProgressCircle_mpc_start_color,
                        getResources().getColor(AppResources.ColorIds.mpc_start_color));
                endColor = a.getColor(
                        AppResources.StyleableIds.MemoryProgressCircle_mpc_end_color,
                        getResources().getColor(AppResources.ColorIds.mpc_end_color));
                middleColor = a.getColor(
                        AppResources.StyleableIds.MemoryProgressCircle_mpc_middle_color,
                        getResources().getColor(AppResources.ColorIds.mpc_end_color));
                // These fallbacks are 28 and 10 raw pixels, not scaled by density as they are in
                // the branch without attributes.
                this.maxStrokeWidth = (int) a.getDimension(
                        AppResources.StyleableIds.MemoryProgressCircle_max_stroke_width, 28);
                this.innerStrokeWidth = (int) a.getDimension(
                        AppResources.StyleableIds.MemoryProgressCircle_inner_stroke_width, 10);
                maxCircleColor = a.getColor(
                        AppResources.StyleableIds.MemoryProgressCircle_max_circle_color,
                        getResources().getColor(AppResources.ColorIds.mpc_end_color));
                innerCircleColor = a.getColor(
                        AppResources.StyleableIds.MemoryProgressCircle_inner_circle_color,
                        getResources().getColor(AppResources.ColorIds.mpc_end_color));
            } finally {
                if (a != null) {
                    // The TypedArray is returned in finally so it is released even if reading an
                    // attribute throws.
                    a.recycle();
                }
            }
        } else {
            this.strokeWidth = defaultStrokeWidth;
            this.percent = defaultPercent;
            this.startColor = getResources().getColor(AppResources.ColorIds.mpc_start_color);
            this.endColor = getResources().getColor(AppResources.ColorIds.mpc_end_color);
            this.maxStrokeWidth = (int) (28f * getResources().getDisplayMetrics().density
                    + 0.5f);
            // Without attributes the other colors take the end color, as the attributes'
            // defaults do.
            this.innerStrokeWidth = (int) (10f * getResources().getDisplayMetrics().density
                    + 0.5f);
            this.middleColor = endColor;
            this.maxCircleColor = endColor;
            this.innerCircleColor = endColor;
        }
        arcBounds = new RectF();

        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(strokeWidth);
        arcPaint.setDither(true);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);

        maxCirclePaint = new Paint();
        maxCirclePaint.setAntiAlias(true);
        maxCirclePaint.setStrokeWidth(maxStrokeWidth);
        maxCirclePaint.setStyle(Paint.Style.STROKE);
        maxCirclePaint.setColor(maxCircleColor);

        innerCirclePaint = new Paint();
        innerCirclePaint.setAntiAlias(true);
        innerCirclePaint.setStrokeWidth(innerStrokeWidth);
        innerCirclePaint.setStyle(Paint.Style.STROKE);
        innerCirclePaint.setColor(innerCircleColor);


        // Splits the start and end colors into channels and stores the per-channel differences.
        updateColorDeltas();
        // A partial arc uses three stops, where the middle one moves with the percent; an empty or
        // full arc uses just the two end colors.
        gradientColors = new int[]{startColor, middleColor, endColor};
        arcColors = new int[]{startColor, endColor};

        // Slot 1 is filled in by onDraw before each partial arc is drawn.
        gradientPositions = new float[3];
        gradientPositions[0] = 0f;
        gradientPositions[2] = 1f;
        arcPositions = new float[]{0f, 1f};
    }


    private void updateColorDeltas() {
        // For an end color 0xFF2080FF this gives red 0x20, green 0x80 and blue 0xFF; alpha is
        // dropped, and a difference is negative when the start channel is larger.
        int endRed = (endColor & 0xff0000) >> 16;
        int endGreen = (endColor & 0x00ff00) >> 8;
        int endBlue = (endColor & 0x0000ff) >> 0;
        startRed = (startColor & 0xff0000) >> 16;
        startGreen = (startColor & 0x00ff00) >> 8;
        startBlue = (startColor & 0x0000ff) >> 0;
        deltaRed = endRed - startRed;
        deltaGreen = endGreen - startGreen;
        deltaBlue = endBlue - startBlue;
    }


    @Override
    public void setPercent(float percent) {
        // Clamped to [0, 1], so setPercent can never bring back the -1 "unset" value.
        percent = Math.max(0, Math.min(1, percent));
        if (smoothHandler != null) {
            // The smooth handler, if one exists, is told the new value.
            smoothHandler.syncPercent(percent);
        }
        // Redraws only when the value actually changes.
        if (this.percent != percent) {
            this.percent = percent;
            invalidate();
        }
    }


    public void setSmoothPercent(float percent) {
        getSmoothHandler().smoothTo(percent);
    }

    public void setSmoothPercent(float percent, long duration) {
        getSmoothHandler().smoothTo(percent, duration);
    }

    private SmoothPercentHandler getSmoothHandler() {
        if (smoothHandler == null) {
            // The handler is created on first use and holds the view only through a WeakReference.
            smoothHandler = new SmoothPercentHandler(
                    new WeakReference<>((PercentAnimatable) this));
        }
        return smoothHandler;
    }


    @Override
    public float getPercent() {
        return percent;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The radius is set so the wide outer stroke fits inside the view width; the circles are
        // centred in the view.
        circleRadius = (int) (getWidth() / 2 - maxStrokeWidth / 2);
        int saveCount = canvas.save();
        int boundsCenterX = getWidth() / 2;
        int boundsCenterY = getHeight() / 2;

        //外圈
        drawMaxCircle(boundsCenterX, boundsCenterY, canvas);

        //第二圈实线
        drawInnerCircle(boundsCenterX, boundsCenterY, canvas);

        //第一圈渐变圆
        // No percent set yet (-1) draws no arc.
        float targetPercent = Math.max(0, percent);
        // Values just below full are held at 0.97, so 0.985 draws as 0.97 while exactly 1 draws a
        // full ring.
        if (targetPercent > 0.97 && targetPercent < 1.0f) {
            targetPercent = 0.97f;
        }
        canvas.save();
        // Rotating by -90 degrees moves angle 0 from three o'clock to twelve o'clock for both the
        // gradient and the arc.
        canvas.rotate(-90f, boundsCenterX, boundsCenterY);

        float arcSweepAngle = targetPercent;
        int[] shadeColors = arcColors;
        float[] shadePositions = arcPositions;
        if (targetPercent < 1 && targetPercent > 0) {
            // With percent 0.6 the middle color sits at 0.3 of the sweep, halfway along the 216
            // degree arc.
            gradientPositions[1] = targetPercent / 2f;
            shadeColors = gradientColors;
            shadePositions = gradientPositions;
        }
        SweepGradient sweepGradient = new SweepGradient(getMeasuredWidth() / 2, getMeasuredHeight() / 2, shadeColors, shadePositions);
        arcPaint.setShader(sweepGradient);
        arcBounds.set(
                getMeasuredWidth() / 2 - circleRadius,
                getMeasuredHeight() / 2 - circleRadius,
                getMeasuredWidth() / 2 + circleRadius,
                getMeasuredHeight() / 2 + circleRadius);
        // The arc starts 5 degrees after the top and sweeps percent times 360 degrees clockwise.
        canvas.drawArc(arcBounds, 5, arcSweepAngle * 360f, false, arcPaint);
        canvas.restore();
        // Pops both saves, the outer one and the one made before the rotation.
        canvas.restoreToCount(saveCount);
    }

    /**
     * Starting value only; onDraw replaces it before any circle is drawn.
     */
    private int circleRadius = 200;

    private void drawMaxCircle(int origoX, int origoY, Canvas canvas) {
        canvas.drawCircle(origoX, origoY, circleRadius, maxCirclePaint);
    }

    private void drawInnerCircle(int origoX, int origoY, Canvas canvas) {
        // Same centre and radius as the outer circle, drawn after it, so its narrower stroke lies
        // over the middle of the wider one.
        canvas.drawCircle(origoX, origoY, circleRadius, innerCirclePaint);
    }
}
