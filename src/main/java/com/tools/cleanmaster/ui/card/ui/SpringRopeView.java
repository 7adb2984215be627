/*
 * Fills the view below a horizontal line at lineY, drawing its top edge as a quadratic curve whose
 * control point controlY sits below the line. startSpring moves controlY from its full sag back to
 * the line with a spring interpolator, so the edge bounces like a released rope, then notifies the
 * listener. setSpringPosition drags the curve by hand. XML attributes set the sag, the line
 * position, the bounce count, the duration and the fill color.
 */
package com.tools.cleanmaster.ui.card.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.smart.AppResources;
import com.smart.DensityUtils;
import com.smart.SpringInterpolator;

/**
 * 弹性布局
 */
public class SpringRopeView extends View {

    private int viewWidth;// 宽度
    private int viewHeight;// 高度
    private int centerX;
    private int centerY;// 控件中心坐标
    private int backColor;// 背景颜色
    private int maxAmplitude;// 最大振幅

    private PaintFlagsDrawFilter drawFilter;
    private Paint paint;// 画笔
    private int amplitudeCount;// 回弹次数
    private Path ropePath;// 绳子的path
    private int lineY;// 线的位置
    private int controlY;// 控制点的坐标
    private SpringListener listener;
    private int amplitudeTime;
    /**
     * Full-sag control point, lineY + 2 × maxAmplitude. A quadratic curve's midpoint lies halfway
     * between the line and its control point, so with a maxAmplitude of 50 px the control sits at
     * lineY + 100 and the rope's center sags by 50.
     */
    private int restY;
    private boolean enabled = true;

    private void init(Context context, AttributeSet attrs) {
        readAttributes(context, attrs);
        initPath();
        initPaint();
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The draw filter turns on anti-aliasing for everything drawn on the canvas in onDraw.
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(backColor);
    }

    private void initPath() {
        ropePath = new Path();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, AppResources.StyleableIds.SpringRopeView);
        // Defaults: a 50 dp amplitude, the line at 0, 5 bounces, a 1000 ms duration and a white
        // fill.
        maxAmplitude = array.getDimensionPixelOffset(AppResources.StyleableIds.SpringRopeView_max_amplitude,
                DensityUtils.dpToPx(context, 50));
        lineY = array.getDimensionPixelOffset(AppResources.StyleableIds.SpringRopeView_line_position, DensityUtils.dpToPx(context, 0));
        amplitudeCount = array.getInteger(AppResources.StyleableIds.SpringRopeView_amplitude_count, 5);
        amplitudeTime = array.getInteger(AppResources.StyleableIds.SpringRopeView_amplitude_time, 1000);
        restY = lineY + 2 * maxAmplitude;
        controlY = restY;
        backColor = array.getColor(AppResources.StyleableIds.SpringRopeView_back_color, Color.WHITE);
        array.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * The path runs from the left end of the line down the left edge, along the bottom, and up the
     * right edge. It then curves back through (centerX, controlY) to the start and is filled. When
     * controlY equals lineY the top is flat. The size comes from onSizeChanged and is zero before
     * that.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        canvas.setDrawFilter(drawFilter);
        super.onDraw(canvas);
        ropePath.reset();
        ropePath.moveTo(0, lineY);
        ropePath.lineTo(0, viewHeight);
        ropePath.lineTo(viewWidth, viewHeight);
        ropePath.lineTo(viewWidth, lineY);
        ropePath.quadTo(centerX, controlY, 0, lineY);
        canvas.drawPath(ropePath, paint);
        Log.d("SpringRopeView", "" + (controlY - lineY));
    }

    /**
     * Caches the size for onDraw. centerX is the curve's horizontal control position.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        centerX = viewWidth / 2;
        centerY = viewHeight / 2;
    }

    public SpringRopeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * 开始动画
     */
    public void startSpring() {
        // Each start resets to full sag and animates down to lineY over amplitudeTime. The
        // interpolator factor is amplitudeCount × π, for example about 15.71 for 5 bounces.
        controlY = restY;
        ValueAnimator lAnim = ValueAnimator.ofInt(new int[] { controlY, lineY });
        lAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator anim) {
                controlY = (Integer) anim.getAnimatedValue();
                Log.d("mCurrentControlY", "startSpring==" + controlY);
                // postInvalidate can be called from any thread, and the next onDraw uses the new
                // controlY.
                postInvalidate();
            }
        });
        lAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onSpringEnd();
                }
            }
        });
        lAnim.setDuration(amplitudeTime);
        SpringInterpolator springInterpolator = new SpringInterpolator();
        springInterpolator.setFactor((float) (amplitudeCount * Math.PI));
        lAnim.setInterpolator(springInterpolator);
        lAnim.start();
    }

    /**
     * 设置绳子的位置
     * 
     * @param progress
     *            [0,1]
     */
    public void setSpringPosition(float progress) {
        // Maps progress linearly from lineY to restY. For example, with lineY 0 and restY 100, a
        // progress of 0.3 gives 30. Values outside [0,1] are not clamped and push the curve beyond
        // either end.
        controlY = (int) (lineY + progress * (restY - lineY));
        Log.d("mCurrentControlY", "setSpringPosition==" + controlY);
        postInvalidate();
    }

    public void setSpringListener(SpringListener listener) {
        this.listener = listener;
    }

    /**
     * Lets callers time other steps to the length of the spring animation.
     */
    public long getAmplitudeTime() {
        return amplitudeTime;
    }

    /**
     * 反弹结束监听
     */
    public static interface SpringListener {
        void onSpringEnd();
    }

}
