/*
 * Draws a horizontal line at mid-height showing currentValue as a percentage of the width, in one
 * of two modes chosen by beeLine. In line mode the filled part gets a two-color gradient chosen by
 * value band and the rest a plain color; in bar mode the width is cut into barCount segments that
 * are each either filled or not. Colors are read once in the constructor, sizes come from
 * onSizeChanged, and every setter stores its value and redraws.
 */
package com.tools.cleanmaster.functionpage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.smart.AppResources;
import com.smart.DensityUtils;

/**
 * 横线 进度
 */

public class SchematicLineView extends View {

    private boolean beeLine = true;
    /**
     * These starting pixel values are replaced in the three-argument constructor, which the
     * others call.
     */
    private int barGap = 5;
    private int barCount = 5;
    private Paint primaryPaint;
    private Paint secondaryPaint;
    private int viewHeight;
    private int viewWidth;
    private int threshold = 50;
    private int currentValue = 70;
    private int strokeWidth = 5;

    private int startHighColor;   //> threshold
    private int startLowColor;      //<= 10
    private int endHighColor;     //> threshold
    private int endLowColor;        //<= 10
    private int startMiddleColor;   // 10<x<=threshold
    private int endMiddleColor;     // 10<x<=threshold
    private int commonHighColor;
    private int commonLowColor;
    private int defaultCommonColor;
    private int defaultHighColor;
    private int defaultLowColor;

    public SchematicLineView(Context context) {
        this(context, null);
    }

    public SchematicLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SchematicLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        primaryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        primaryPaint.setStyle(Paint.Style.FILL);

        secondaryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        secondaryPaint.setStyle(Paint.Style.FILL);
        strokeWidth = DensityUtils.dpToPx(context, 2);
        barGap = DensityUtils.dpToPx(context, 2);
        startHighColor = ContextCompat.getColor(context, AppResources.ColorIds.start_heigth_color);
        startLowColor = ContextCompat.getColor(context, AppResources.ColorIds.start_low_color);
        endHighColor = ContextCompat.getColor(context, AppResources.ColorIds.end_heigth_color);
        endLowColor = ContextCompat.getColor(context, AppResources.ColorIds.end_low_color);
        startMiddleColor = ContextCompat.getColor(context, AppResources.ColorIds.start_middle_color);
        endMiddleColor = ContextCompat.getColor(context, AppResources.ColorIds.end_middle_color);
        commonHighColor = ContextCompat.getColor(context, AppResources.ColorIds.common_height_color);
        commonLowColor = ContextCompat.getColor(context, AppResources.ColorIds.common_low_color);
        defaultCommonColor = ContextCompat.getColor(context, AppResources.ColorIds.default_common_color);
        defaultHighColor = ContextCompat.getColor(context, AppResources.ColorIds.default_height_color);
        defaultLowColor = ContextCompat.getColor(context, AppResources.ColorIds.default_low_color);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewHeight = h;
        viewWidth = w;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // drawLine uses the stroke width whatever the style, so both paints get it on every draw.
        primaryPaint.setStrokeWidth(strokeWidth);
        secondaryPaint.setStrokeWidth(strokeWidth);
        if (beeLine) {
            // Bar mode changes this paint's color, so line mode sets it again each time.
            secondaryPaint.setColor(defaultCommonColor);
            drawGradientLine(canvas);
        } else {
            drawSegmentedBars(canvas);
        }
    }

    LinearGradient gradient;

    void drawGradientLine(Canvas canvas) {
        // Bands are tested in this order: above threshold is high, then 10 or less is low, and
        // everything else is middle.
        if (currentValue > threshold) {
            // The gradient spans only the filled part: width 300 with value 70 runs from 0 to 210
            // px, after integer division.
            gradient = new LinearGradient(0, 0, viewWidth * currentValue / 100, 0, startHighColor, endHighColor, Shader.TileMode.CLAMP);
        } else if (currentValue <= 10) {
            gradient = new LinearGradient(0, 0, viewWidth * currentValue / 100, 0, startLowColor, endLowColor, Shader.TileMode.CLAMP);
        } else {
            gradient = new LinearGradient(0, 0, viewWidth * currentValue / 100, 0, startMiddleColor, endMiddleColor, Shader.TileMode.CLAMP);
        }
        primaryPaint.setShader(gradient);
        canvas.drawLine(0, viewHeight / 2, viewWidth * currentValue / 100, viewHeight / 2, primaryPaint);

        // The unfilled rest, from the fill's end to the right edge, uses the plain color.
        canvas.drawLine(viewWidth * currentValue / 100, viewHeight / 2, viewWidth, viewHeight / 2, secondaryPaint);

    }

    void drawSegmentedBars(Canvas canvas) {
        // The shader is cleared because line mode leaves a gradient on this paint.
        primaryPaint.setShader(null);
        primaryPaint.setColor(currentValue > threshold ? commonHighColor : commonLowColor);
        secondaryPaint.setColor(currentValue > threshold ? defaultHighColor : defaultLowColor);
        // Integer division happens before the float is assigned: width 300 with a gap of 4 gives
        // 284 / 5 = 56.
        float barWidth = (viewWidth - barGap * (barCount - 1)) / barCount;
        for (int i = 0; i < barCount; i++) {
            // Bar i is filled when the value is above 20i, so 70 fills bars 0 to 3 and 0 fills
            // none.
            if (currentValue * barCount > i * 100) {
                canvas.drawLine((barWidth + barGap) * i, viewHeight / 2, (barWidth + barGap) * i + barWidth, viewHeight / 2, primaryPaint);
            } else {
                canvas.drawLine((barWidth + barGap) * i, viewHeight / 2, (barWidth + barGap) * i + barWidth, viewHeight / 2, secondaryPaint);
            }
        }
    }

    public void setIsBeeLine(Boolean isBeeLine) {
        beeLine = isBeeLine;
        invalidate();
    }

    public void setCurrentValue(int value) {
        currentValue = value;
        invalidate();
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
        this.invalidate();
    }

}
