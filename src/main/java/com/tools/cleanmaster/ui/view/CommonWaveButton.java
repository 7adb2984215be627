/*
 * Button that draws expanding, fading circles centered on itself in a repeating loop. startWave
 * sets the waving flag and runs a runnable that adds a wave and re-posts itself every interval;
 * each onDraw paints live waves, drops expired ones and schedules another redraw while any remain.
 * The button is its own click listener, so a click stops the waves before forwarding to the
 * listener given to setClickListener.
 */
package com.tools.cleanmaster.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Button;

import com.smart.AppResources;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CommonWaveButton extends Button implements View.OnClickListener {
    private long lastWaveTime;
    private OnClickListener clickListener;
    private Interpolator interpolator = new AccelerateInterpolator();
    private float initialRadius = 0;
    /**
     * Fraction of the larger side used to derive the maximum radius when none is set.
     */
    private float waveRatio = 0.95f;
    private float maxRadius = 0;
    private long duration = 2000;
    /**
     * Milliseconds between waves; the constructor replaces it with the wave_speed attribute,
     * default 2000.
     */
    private int interval = 1000;
    private boolean waving;
    private List<Wave> waves = new ArrayList<>();

    private Runnable waveRunnable = new Runnable() {
        @Override
        public void run() {
            // The loop ends on the first run after waving turns false; a callback already posted
            // still fires once and exits.
            if (waving) {
                addWave();
                postDelayed(waveRunnable, interval);
            }
        }
    };

    private Paint paint;

    public CommonWaveButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setClickable(true);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppResources.StyleableIds.CommonWaveButton);
        maxRadius = typedArray.getDimension(AppResources.StyleableIds.CommonWaveButton_max_radius, 0);
        initialRadius = typedArray.getDimension(AppResources.StyleableIds.CommonWaveButton_initial_radius, 0);
        duration = typedArray.getInt(AppResources.StyleableIds.CommonWaveButton_wave_duration, 2000);
        interval = typedArray.getInt(AppResources.StyleableIds.CommonWaveButton_wave_speed, 2000);
        int color = typedArray.getColor(AppResources.StyleableIds.CommonWaveButton_wave_color, Color.RED);
        paint.setColor(color);
        typedArray.recycle();

        // Outside code must use setClickListener; another setOnClickListener would replace this
        // handler and clicks would stop forwarding.
        setOnClickListener(this);
    }

    public CommonWaveButton(Context context) {
        this(context, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawWaves(canvas);
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Values above 1 are kept, so only an unset max is derived, e.g. 200 by 100 gives max(200,
        // 100) * 0.95 / 2 = 95; once set, later size changes keep it.
        maxRadius = maxRadius > 1 ? maxRadius : Math.max(getWidth(), getHeight()) * waveRatio / 2;
        initialRadius = initialRadius > 1 ? initialRadius : 0;
    }

    public void startWave() {
        if (!waving) {
            waving = true;
            waveRunnable.run();
        }
    }

    public void stopWave() {
        waving = false;
        waves.clear();
    }

    public void setInterPolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    /**
     * 内部调用的方法， 自定义view请调用 {@link #startWave()}
     */
    private void drawWaves(Canvas canvas) {
        Iterator<Wave> iterator = waves.iterator();
        while (iterator.hasNext()) {
            Wave wave = iterator.next();
            if (System.currentTimeMillis() - wave.startTime < duration) {
                paint.setAlpha(wave.getAlpha());
                canvas.drawCircle(getWidth() / 2, getHeight() / 2, wave.getRadius(), paint);
            } else {
                iterator.remove();
            }
        }
        // Redraws about every 10 ms while any wave is alive, which drives the animation.
        if (waves.size() > 0)
            postInvalidateDelayed(10);
    }

    private void addWave() {
        long now = System.currentTimeMillis();
        // Skips adding if the previous wave is less than interval ms old.
        if (now - lastWaveTime < interval)
            return;

        Wave wave = new Wave();
        waves.add(wave);
        invalidate();

        lastWaveTime = now;
    }

    class Wave {
        private long startTime = System.currentTimeMillis();

        public int getAlpha() {
            // percent runs from 0 to 0.3 over a wave's life; with the default interpolator (t
            // squared) alpha stays near 2 below 0.1, then is 255 * (0.2 - 0.01) = 48 at 0.1 and
            // 255 * (0.2 - 0.09) = 28 at 0.3.
            float percent = (System.currentTimeMillis() - startTime) * 0.3f / duration;
            if (percent < 0.1f) {
                return (int) (255 * interpolator.getInterpolation(percent));
            } else {
                return (int) (255 * (0.2f - interpolator.getInterpolation(percent)));
            }
        }

        public float getRadius() {
            float percent = (System.currentTimeMillis() - startTime) * 1.0f / duration;
            // E.g. duration 2000 and 1000 ms elapsed give 0.5 squared = 0.25, so with radii 0 and
            // 95 the result is 23.75.
            return initialRadius + interpolator.getInterpolation(percent) * (maxRadius - initialRadius);
        }

    }

    public void setClickListener(@Nullable OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        stopWave();
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }

    public void reset() {
        stopWave();
        clickListener = null;
    }
}
