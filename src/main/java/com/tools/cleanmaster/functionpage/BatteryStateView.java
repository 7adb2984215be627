/*
 * Draws a circular battery gauge in which two waves in opposite phase fill a circle up to a water
 * line, with the percent written over them in white. startWaveAnimation starts an endless
 * back-and-forth phase animator and, 300 ms later, a rise animator that takes percent from 0 to
 * the target and raises the water line with it; the caller's listener receives the rise's events.
 * Each frame, onDraw redraws a square wave bitmap and masks it to the circle in a second square
 * bitmap with SRC_IN. Size changes and release drop the cached bitmaps; release also stops the
 * animators and any pending rise.
 */
package com.tools.cleanmaster.functionpage;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.smart.AppResources;
import com.smart.DensityUtils;

public class BatteryStateView extends View {
    private Context context;

    /**
     * The 200 is in dp and is converted to pixels in the constructor; it is the length of one wave
     * period along the path.
     */
    private int waveWidth = 200;
    /**
     * Short.MAX_VALUE puts the water line far below the view until the rise animation sets it,
     * where the crests' offsets neither overflow nor leave the range the drawing takes.
     */
    private int waterY = Short.MAX_VALUE;
    ValueAnimator waveAnimator;
    ValueAnimator riseAnimator;

    private Paint shaderPaint;
    private Paint wavePaint;
    private Path frontPath;
    private Path backPath;

    Bitmap frontBitmap;
    Bitmap waveBitmap;
    private Paint circlePaint;
    private Paint innerCirclePaint;
    private Paint textPaint;
    private Paint outerCirclePaint;
    LinearGradient gradient;
    private int width;
    private int height;
    /**
     * Phase of the back wave, from 0 to waveWidth, set by the wave animator; reverseValue mirrors
     * it for the front wave.
     */
    private int animValue;
    private int reverseValue;
    /**
     * Number of wave periods drawn, set in onSizeChanged.
     */
    private int waveCount;

    /**
     * The percent the rise ends at, which also sets how long the rise takes.
     */
    private int targetPercent = 1;
    private boolean isNormal = true;
    /**
     * The percent shown as text, which follows the rise animator.
     */
    private int percent = 0;
    /** Holds the pending start of the rise, which release drops. */
    private final Handler riseHandler = new Handler();

    public BatteryStateView(Context context) {
        // The three-argument constructor sets up the paints and paths.
        this(context, null);
    }

    public BatteryStateView(final Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BatteryStateView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        backPath = new Path();
        shaderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shaderPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        frontPath = new Path();
        wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        wavePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        waveWidth = DensityUtils.dpToPx(context, waveWidth);

        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setFilterBitmap(true);

        innerCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        innerCirclePaint.setColor(ContextCompat.getColor(context, AppResources.ColorIds.function_battery_inner_circle));
        innerCirclePaint.setStyle(Paint.Style.STROKE);
        innerCirclePaint.setStrokeWidth(DensityUtils.dpToPx(context, 10));

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(DensityUtils.dpToPx(context, 53));

        outerCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outerCirclePaint.setColor(ContextCompat.getColor(context, AppResources.ColorIds.function_battery_outer_circle));
        outerCirclePaint.setStyle(Paint.Style.STROKE);
        outerCirclePaint.setStrokeWidth(DensityUtils.dpToPx(context, 14));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.height = h;
        this.width = w;
        // Let q be width / waveWidth after integer division; the count is then round(q + 1.5) = q
        // + 2. With width 1080 and waveWidth 600, q is 1 and three periods are drawn. The last one
        // ends at 2·600 plus the phase, which is past the right edge.
        waveCount = (int) Math.round(width / waveWidth + 1.5);
        // The bitmaps and the gradient follow the height, so they are made again at the new size.
        frontBitmap = null;
        waveBitmap = null;
        gradient = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawBitmap(buildCircleBitmap(), 0, 0, null);
        // The text is centred in the height×height square, using height for the horizontal centre
        // too. Because ascent is negative, (height − descent − ascent) / 2 puts the baseline where
        // the glyphs sit centred vertically.
        canvas.drawText(percent + "%", (height - textPaint.measureText(percent + "%")) / 2, (height - textPaint.descent() - textPaint.ascent()) / 2, textPaint);
    }

    private Bitmap buildCircleBitmap() {
        if (frontBitmap == null) {
            // Allocated once for each height and only cleared afterwards; a size change drops it.
            frontBitmap = Bitmap.createBitmap(height, height, Bitmap.Config.ARGB_8888);
        }
        // The same bitmap is redrawn each frame, so it is cleared to transparent first.
        frontBitmap.eraseColor(Color.argb(0, 0, 0, 0));
        Canvas canvas = new Canvas(frontBitmap);
        circlePaint.setXfermode(null);
        circlePaint.setStrokeWidth(3);
        circlePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // The circle is inset 20 dp from the edge of the square.
        canvas.drawCircle(height / 2, height / 2, height / 2 - DensityUtils.dpToPx(context, 20), circlePaint);

        // The wave bitmap is clipped to the circle drawn above
        circlePaint.setStrokeWidth(1);
        circlePaint.setStyle(Paint.Style.FILL);
        // SRC_IN keeps wave pixels only where the circle already has alpha, so everything outside
        // the circle stays transparent.
        circlePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(buildWaveBitmap(), 0, 0, circlePaint);

        return frontBitmap;
    }

    private Bitmap buildWaveBitmap() {
        if (waveBitmap == null) {
            waveBitmap = Bitmap.createBitmap(height, height, Bitmap.Config.ARGB_8888);
        }
        waveBitmap.eraseColor(Color.argb(0, 0, 0, 0));

        Canvas canvas = new Canvas(waveBitmap);
        frontPath.reset();
        backPath.reset();
        // Both paths start on the water line at the left edge. The loop's first period begins half
        // a period to the left, shifted by the phase, and anything drawn outside the bitmap is cut
        // off.
        frontPath.moveTo(0, waterY);
        backPath.moveTo(0, waterY);
        // Two waves in opposite phase, each crest a little higher than the one before
        for (int i = 0; i < waveCount; i++) {
            // For period i, the control points sit 40 + 6i px off the water line: ±40 for period 0
            // and ±52 for period 2. The front path bends above the line and then below it, and the
            // back path does the reverse.
            frontPath.quadTo((waveWidth * 3 / 4) * -1 + waveWidth * i + reverseValue, waterY - (40 + i * 6), (-waveWidth / 2) + waveWidth * i + reverseValue, waterY);
            frontPath.quadTo((-waveWidth / 4) + waveWidth * i + reverseValue, waterY + (40 + i * 6), waveWidth * i + reverseValue, waterY);
            backPath.quadTo((waveWidth * 3 / 4) * -1 + waveWidth * i + animValue, waterY + (40 + i * 6), (-waveWidth / 2) + waveWidth * i + animValue, waterY);
            backPath.quadTo((-waveWidth / 4) + waveWidth * i + animValue, waterY - (40 + i * 6), waveWidth * i + animValue, waterY);
        }
        // Closing along the bottom edge fills everything below the wave.
        frontPath.lineTo(width, height);
        frontPath.lineTo(0, height);
        frontPath.close();
        // The front colour is read on every frame, so a new isNormal changes it at once.
        wavePaint.setColor(ContextCompat.getColor(context, isNormal ? AppResources.ColorIds.function_battery_normal_wave : AppResources.ColorIds.function_battery_over_wave));
        canvas.drawPath(frontPath, wavePaint);

        backPath.lineTo(width, height);
        backPath.lineTo(0, height);
        backPath.close();

        if (gradient == null) {
            // Cached until startWaveAnimation or a size change clears it, so a change of isNormal
            // only takes effect there.
            gradient = new LinearGradient(0, height / 2, 0, height
                    , ContextCompat.getColor(context, isNormal ? AppResources.ColorIds.function_battery_normal_start : AppResources.ColorIds.function_battery_over_start)
                    , ContextCompat.getColor(context, isNormal ? AppResources.ColorIds.function_battery_normal_end : AppResources.ColorIds.function_battery_over_end)
                    , Shader.TileMode.CLAMP);
        }

        shaderPaint.setShader(gradient);
        canvas.drawPath(backPath, shaderPaint);
        return waveBitmap;
    }

    public void startWaveAnimation(final int targetPercent, boolean isNormal, final Animator.AnimatorListener listener) {
        this.isNormal = isNormal;
        this.targetPercent = targetPercent;
        // Clearing the gradient makes the next frame build it with the colours for the new
        // isNormal.
        gradient = null;
        shaderPaint.setShader(null);
        // A running wave from an earlier call stops, so only one animator drives the view.
        if (waveAnimator != null) waveAnimator.cancel();
        // REVERSE turns back on each repeat, so the phase sweeps back and forth between 0 and
        // waveWidth for as long as the view is shown.
        waveAnimator = ValueAnimator.ofInt(0, waveWidth);
        waveAnimator.setDuration(5000);
        waveAnimator.setRepeatCount(ValueAnimator.INFINITE);
        waveAnimator.setRepeatMode(ValueAnimator.REVERSE);
        waveAnimator.setInterpolator(new LinearInterpolator());
        waveAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                animValue = (Integer) animation.getAnimatedValue();
                // The front wave moves the other way: with waveWidth 600, an animValue of 150
                // gives a reverseValue of 450.
                reverseValue = waveWidth - animValue;
                // postInvalidate asks for a redraw without having to call it on the UI thread.
                postInvalidate();
            }
        });
        waveAnimator.start();

        // The rise starts 300 ms after the wave, and release removes it if it has not started yet.
        riseHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateWaveRise(listener);
            }
        }, 300);
    }

    private void animateWaveRise(final Animator.AnimatorListener listener) {
        // At 100% the water line reaches 19 dp below the top. With height 600 and 19 dp = 57 px,
        // maxRise is 543, so at 50% waterY is 600 − 271 = 329.
        final int maxRise = height - DensityUtils.dpToPx(context, 19);
        riseAnimator = ValueAnimator.ofInt(0, targetPercent);
        // Duration scales with the target: 6 s for 100%, 3 s for 50% and 0 for 0%.
        riseAnimator.setDuration(targetPercent * 6000 / 100);
        riseAnimator.setInterpolator(new DecelerateInterpolator());
        riseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                percent = (Integer) animation.getAnimatedValue();
                waterY = height - maxRise * percent / 100;
                postInvalidate();
            }
        });
        // The caller's listener receives the rise's start, end and cancel events, not the wave's.
        riseAnimator.addListener(listener);
        riseAnimator.start();
    }

    public void release() {
        // Removes a rise that has not started, so that it cannot start after release.
        riseHandler.removeCallbacksAndMessages(null);
        if (waveAnimator != null) waveAnimator.cancel();
        if (riseAnimator != null) riseAnimator.cancel();
        // The next draw allocates the bitmaps again, so the view can still draw after release.
        frontBitmap = null;
        waveBitmap = null;
    }
}
