/*
 * Draws a CPU temperature chart: a horizontal grid with temperature labels on the right, the
 * current temperature in large text at the top left, clock-time labels along the bottom, and a
 * smoothed curve with a gradient fill that is revealed from left to right. setCurrentTemp builds
 * the curve's points, mixing random values with the given temperature as the last point, and then
 * starts a two-second reveal. onSizeChanged works out the grid metrics and, if points already
 * exist, calls setCurrentTemp again so they are rebuilt at the new size. Once a reveal has
 * started, each frame redraws the curve into a cached bitmap, masks it to the revealed width and
 * draws the result over the grid.
 */
package com.tools.cleanmaster.functionpage;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.smart.AppResources;
import com.smart.DensityUtils;

import java.text.SimpleDateFormat;
import java.util.Random;

public class CpuTempCurveView extends View {
    //网格
    private Paint gridPaint; //网格颜色
    private Paint textPaint; //时间文字颜色
    private Paint tempTextPaint; //当前温度文字
    private Paint labelPaint;    //标签颜色 (单位℃)
    private Paint tickPaint;     //记号颜色
    private Paint linePaint;
    private Paint fillPaint;
    private Paint dotPaint;


    private int viewWidth;
    private int viewHeight;

    /**
     * Four horizontal grid lines are drawn, labelled maxTemp minus tempStep per row: 50, 40, 30
     * and 20 from the top.
     */
    private int gridRowCount = 4; //格数
    private int maxTemp = 50; //最大温度
    private int tempStep = 10; //刻度尺
    private int labelMargin = 35;  //计算相关的

    /**
     * The width is split into columnCount + 2 equal columns; vertical lines, curve points and time
     * labels sit only on odd column boundaries.
     */
    private int columnCount = 10;
    private int columnWidth;
    private int gridTop;  //y轴的开始高度
    private int gridStep; //y方向的小格高度
    /**
     * Time labels count back from startTime in steps of timeStep; startTime is read once, when the
     * view is constructed.
     */
    private long timeStep = 1000 * 60 * 15; //时间步长：15min
    private long startTime = System.currentTimeMillis();

    private int primaryColor;
    private int halfWhiteColor;
    private Path curvePath;
    /**
     * Stays null until setCurrentTemp runs, and onSizeChanged uses that to decide whether to
     * rebuild the curve.
     */
    private Point[] curvePoints;

    private Paint maskPaint;
    private int textMargin = 15;
    private int currentTemp = 30;
    Context context;

    public CpuTempCurveView(Context context) {
        this(context, null);
    }

    public CpuTempCurveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        primaryColor = ContextCompat.getColor(this.context, AppResources.ColorIds.cpu_temp_curve_color);
        lineColor = ContextCompat.getColor(this.context, AppResources.ColorIds.cpu_temp_curve_line_color);
        halfWhiteColor = ContextCompat.getColor(this.context, AppResources.ColorIds.common_half_white);
        textMargin = DensityUtils.dpToPx(context, 10);
        labelMargin = DensityUtils.dpToPx(context, 25);

        //网格背景
        gridPaint = new Paint();
        gridPaint.setAntiAlias(true);
        gridPaint.setStrokeWidth(1);
        gridPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        gridPaint.setColor(ContextCompat.getColor(this.context,
                AppResources.ColorIds.cpucool_gride_line)); //网格线颜色

        //单位颜色
        labelPaint = new Paint();
        labelPaint.setAntiAlias(true);
        labelPaint.setStrokeWidth(1);
        labelPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        labelPaint.setColor(halfWhiteColor);

        //记号颜色
        tickPaint = new Paint();
        tickPaint.setAntiAlias(true);
        tickPaint.setStrokeWidth(1);
        tickPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        tickPaint.setColor(halfWhiteColor);

        //画文字
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStrokeWidth(0.5f);
        textPaint.setTextSize(DensityUtils.dpToPx(this.context, 8));
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint.setColor(halfWhiteColor);


        //当前温度文字
        tempTextPaint = new Paint();
        tempTextPaint.setAntiAlias(true);
        tempTextPaint.setStrokeWidth(1);
        tempTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        tempTextPaint.setColor(halfWhiteColor);


        //曲线路径
        curvePath = new Path();


        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(Color.BLUE);
        fillPaint.setStyle(Paint.Style.FILL);

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(DensityUtils.dpToPx(this.context, 3.0f));
        linePaint.setStyle(Paint.Style.STROKE);

        maskPaint = new Paint();
        maskPaint.setColor(ContextCompat.getColor(context, AppResources.ColorIds.common_black_color));
        maskPaint.setAntiAlias(true);
        maskPaint.setStyle(Paint.Style.FILL);
        maskPaint.setFilterBitmap(true);


        //折点圆圈
        dotPaint = new Paint();
        dotPaint.setAntiAlias(true);
        dotPaint.setColor(halfWhiteColor);
        dotPaint.setStrokeWidth(DensityUtils.dpToPx(context, 3));
        dotPaint.setStyle(Paint.Style.FILL);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawGrid(canvas);
        drawLabels(canvas);
        drawCurrentTemp(canvas);
        if (animating) {
            canvas.drawBitmap(getMaskedBitmap(), 0, 0, null);
        }
        drawTimeLabels(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewHeight = h;
        viewWidth = w;
        gridTop = DensityUtils.dpToPx(60);

        // Integer division comes before the doubling: h - gridTop = 350 gives 350 / 7 = 50, then
        // gridStep = 100, so the four rows sit at gridTop, +100, +200 and +300.
        gridStep = (h - gridTop) / (gridRowCount * 2 - 1) * 2; //小格高度
        // With w = 720 each column is 60 px wide, so the odd boundaries fall at 60, 180, 300 and
        // so on up to 660.
        columnWidth = w / (columnCount + 2); //小格宽度
        // What was made at the old size is made again, and a temperature set before the layout
        // gets its curve now.
        maskBitmap = null;
        curveBitmap = null;
        gradient = null;
        if (curvePoints != null) {
            setCurrentTemp(currentTemp);
        }
    }

    private void drawLabels(Canvas canvas) {
        labelPaint.setTextSize(DensityUtils.dpToPx(context, 8));
        String unitName = "(Unit ℃)";
        // The unit text starts left of the number column by half the combined width of "10" and
        // the unit text, and sits 30dp above the top grid line.
        float unitNamePos = viewWidth - labelMargin
                - (labelPaint.measureText("10") + labelPaint.measureText(unitName)) / 2;
        canvas.drawText(unitName, unitNamePos,
                gridTop - DensityUtils.dpToPx(context, 30), labelPaint);
        labelPaint.setTextSize(DensityUtils.dpToPx(context, 8));
        for (int i = 0; i < gridRowCount; i++) {
            // Each number starts at viewWidth - labelMargin with its baseline on its grid line, so
            // row 1 reads 40 at gridTop + gridStep.
            canvas.drawText(maxTemp - tempStep * i + "", viewWidth - labelMargin, gridTop + gridStep * i, labelPaint);
        }
    }


    private void drawTimeLabels(Canvas canvas) {
        // Only i = 1 to 9 get through the break, and of those only the odd ones draw: five labels.
        for (int i = 1; i <= columnCount; i++) {
            if (i > columnCount - 1) {
                break;
            }
            if (i % 2 == 1) {
                // The integer division pairs odd columns with quarter hours: i = 1 gives 9 / 2 =
                // 4, one hour before startTime; i = 3 gives 45 minutes; i = 9 gives 0, startTime
                // itself, at the same x as the curve's last point.
                String time = formatTime(startTime - (columnCount - i) / 2 * timeStep);
                float xPos = i * columnWidth - textPaint.measureText(time) / 2;
                // Labels sit on the bottom grid line, three gridSteps below gridTop.
                int indexY = gridTop + (gridRowCount - 1) * gridStep;
                canvas.drawText(time, xPos, indexY, textPaint);
            }
        }
    }

    /**
     * 画网格
     */
    private void drawGrid(Canvas canvas) {
        //画x轴线
        for (int i = 0; i < gridRowCount; i++) {
            float startY = gridTop + gridStep * i;
            canvas.drawLine(0, startY, viewWidth, startY, gridPaint);
        }

        //画y轴线
        int totalColumnCount = columnCount + 2;
        // The break leaves i = 1 to 11, so the odd ones draw six vertical lines from the top grid
        // line to the bottom of the view.
        for (int i = 1; i <= totalColumnCount; i++) {
            if (i > totalColumnCount - 1) {
                break;
            }
            if (i % 2 == 1) {
                float startX = i * columnWidth;
                canvas.drawLine(startX, gridTop, startX, viewHeight, gridPaint);
            }
        }
    }


    private void drawCurrentTemp(Canvas canvas) {
        // Size, weight and color are set again on every call because the second half of this
        // method shrinks the paint and greys it.
        tempTextPaint.setTextSize(DensityUtils.dpToPx(37.0f));

        tempTextPaint.setFakeBoldText(true);
        tempTextPaint.setColor(Color.WHITE);
        //计算基线位置
        Paint.FontMetrics fm = tempTextPaint.getFontMetrics();
        // bottom - top is the full line height; half of it plus 20 px is used as the baseline of
        // both texts so they share one line.
        float baseLine = fm.bottom - fm.top;
        String tempString = currentTemp + "";
        canvas.drawText(tempString, textMargin, baseLine / 2 + 20, tempTextPaint);

        //第一个参数 表示绘制的文字   第二个参数表示 绘制文字开始的 x坐标   第三个参数
        //表示绘制文字开始的 y坐标 ， 第四个参数表示绘制时用到的画笔。

        float strWidth = tempTextPaint.measureText(currentTemp + "") + 5;

        tempTextPaint.setTextSize(DensityUtils.dpToPx(8.0f));
        tempTextPaint.setColor(halfWhiteColor);
        tempTextPaint.setFakeBoldText(false);
        canvas.drawText("℃ " + context.getString(AppResources.StringIds.function_cpucool_overtext),
                (textMargin + strWidth), baseLine / 2 + 20, tempTextPaint);

    }


    private String formatTime(long timestamp) {
        final String FORMATSTR = "HH:mm";
        // A new formatter is made on each call; it uses the default time zone and a 24-hour clock.
        return new SimpleDateFormat(FORMATSTR).format(timestamp);
    }


    /**
     * 画温度曲线及其下方的渐变填充，并在最后一个点画圆点
     */
    private void drawCurve(Canvas canvas) {
        // A separate stroke path is kept because curvePath is closed down to the bottom for the
        // fill, and stroking that would outline the fill's edges too.
        Path strokePath = new Path();
        curvePath.reset(); //重置路径
        curvePath.moveTo(curvePoints[0].x, curvePoints[0].y); //移动指针到第一个点
        strokePath.moveTo(curvePoints[0].x, curvePoints[0].y); //移动指针到第一个点
        for (int i = 0; i < curvePoints.length - 1; i++) {
            Point startPoint = curvePoints[i];
            Point endPoint = curvePoints[i + 1];

            Point control1; //第一个贝塞尔点
            Point control2; //第二个贝塞尔点
            // Both control points share the segment's middle x but keep the y of their own end, so
            // the curve leaves and reaches every point level and bends only between them.
            int midX = (startPoint.x + endPoint.x) / 2; //x轴中间点

            control1 = new Point();
            control2 = new Point();
            control1.y = startPoint.y;
            control1.x = midX;
            control2.y = endPoint.y;
            control2.x = midX;

            curvePath.cubicTo(control1.x, control1.y, control2.x, control2.y,
                    endPoint.x, endPoint.y);

            strokePath.cubicTo(control1.x, control1.y, control2.x, control2.y,
                    endPoint.x, endPoint.y);


        }
        // 9 * columnWidth is the x of the last point, so the fill drops straight down from it,
        // runs along the bottom and closes back to the start.
        curvePath.lineTo(columnWidth * (columnCount - 1), viewHeight); //到最后一列的底部
        curvePath.lineTo(0f, viewHeight);
        curvePath.close();

        // The gradient is built once for each size; onSizeChanged drops the old one.
        if (gradient == null) {
            // The gradient runs diagonally from the first grid row to the bottom-right corner,
            // reaching the end color at 70% and full transparency at the corner.
            gradient = new LinearGradient(0, gridStep, viewWidth, viewHeight,
                    new int[]{ContextCompat.getColor(context,
                            AppResources.ColorIds.cpu_temp_curve_start), ContextCompat.getColor(context,
                            AppResources.ColorIds.cpu_temp_curve_end), 0},
                    new float[]{0, 0.7f, 1}, Shader.TileMode.CLAMP);
        }


        fillPaint.setShader(gradient);
        canvas.drawPath(curvePath, fillPaint);

        linePaint.setColor(lineColor);
        canvas.drawPath(strokePath, linePaint);
        // A white circle of radius 8dp with a 6dp primaryColor circle on top leaves a 2dp white
        // ring around the last point.
        dotPaint.setColor(Color.WHITE);
        canvas.drawCircle(curvePoints[curvePoints.length - 1].x, curvePoints[curvePoints.length - 1].y, DensityUtils.dpToPx(context, 8), dotPaint);
        dotPaint.setColor(primaryColor);
        canvas.drawCircle(curvePoints[curvePoints.length - 1].x, curvePoints[curvePoints.length - 1].y, DensityUtils.dpToPx(context, 6), dotPaint);
    }

    Bitmap maskBitmap;
    Bitmap curveBitmap;
    private Bitmap getMaskedBitmap() {
        if (maskBitmap == null) {
            // The mask is made once for each size; onSizeChanged drops the old one.
            maskBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
        }
        // The bitmap is reused between frames, so it is cleared before each draw.
        maskBitmap.eraseColor(Color.argb(0, 0, 0, 0));
        Canvas canvas = new Canvas(maskBitmap);

        maskPaint.setXfermode(null);
        // An opaque rectangle from the left edge to revealWidth marks the part of the curve that
        // is visible so far.
        canvas.drawRect(0, 0, revealWidth, viewHeight, maskPaint);


        // With SRC_IN the curve's pixels are kept only where the rectangle was drawn, in the
        // curve's own colors, so the curve appears to grow from left to right.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        //绘制轨迹曲线
        canvas.drawBitmap(getCurveBitmap(), 0, 0, maskPaint);

        return maskBitmap;
    }

    private Bitmap getCurveBitmap() {
        if (curveBitmap == null) {
            // This bitmap is square at the view's width, and it too is made once for each size.
            curveBitmap = Bitmap.createBitmap(viewWidth, viewWidth, Bitmap.Config.ARGB_8888);
        }
        curveBitmap.eraseColor(Color.argb(0, 0, 0, 0));
        Canvas canvas = new Canvas(curveBitmap);
        drawCurve(canvas);
        return curveBitmap;
    }

    /**
     * Width in pixels of the visible part of the curve, driven from 0 to viewWidth by the reveal
     * animator.
     */
    int revealWidth;

    private void startRevealAnimation() {
        animating = true;
        // Each call starts a new animator from 0.
        ValueAnimator va = ValueAnimator.ofInt(0, viewWidth);
        va.setDuration(2000);
        va.setInterpolator(new LinearInterpolator());
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The interpolation is linear, so with viewWidth = 720, revealWidth is 360 after
                // 1000 ms.
                revealWidth = (Integer) animation.getAnimatedValue();
                postInvalidate();
            }
        });
        va.start();
    }

    /**
     * Only startRevealAnimation sets this, and nothing clears it, so after the animation the curve
     * keeps being drawn at full width.
     */
    private boolean animating = false;
    private int lineColor;

    /**
     * 在此应设定当前温度值
     */
    public void setCurrentTemp(int temp) {
        // Values from 30 to 50 are kept; anything above 50 is stored as 48 and anything below 30
        // as 30.
        if (temp > 50) {
            temp = 48;
        } else if (temp < 30) {
            temp = 30;
        }
        currentTemp = temp;
        //构建curve的点的集合。加上顶部的2个格的高度，获取底部的起始y轴
        int baseY = (gridRowCount + 2) * gridStep;
        Random random = new Random();
        // (10 + 3) / 2 gives six points, at x = 0, 1, 3, 5, 7 and 9 columns.
        curvePoints = new Point[(columnCount + 3) / 2];
        for (int i = 0; i < curvePoints.length; i++) {
            if (i == 0) {
                // The other points use a random value from 30 to 44 in the same scale, so with
                // gridStep = 100 a draw of 35 puts the point at y = 250.
                curvePoints[i] = new Point(0, baseY - (random.nextInt(15) + 30) * gridStep / 10);
            } else if (i == 1) {
                curvePoints[i] = new Point(columnWidth, baseY - (random.nextInt(15) + 30) * gridStep / 10);
            } else if(i == curvePoints.length-1) {
                // Only the last point carries the real temperature, at the same x as the newest
                // time label.
                curvePoints[i] = new Point((i * 2 - 1) * columnWidth, baseY - gridStep*temp/10);
            } else {
                curvePoints[i] = new Point((i * 2 - 1) * columnWidth, baseY - (random.nextInt(15) + 30) * gridStep / 10);

            }
        }
        // Before the layout the sizes are zero; onSizeChanged places the points and starts the
        // reveal then.
        if (viewWidth > 0) {
            startRevealAnimation();
        }
    }

    LinearGradient gradient;


}
