package com.tools.cleanmaster.ui.view.circle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.smart.DensityUtils;
import com.smart.SizeFormatter;
import com.smart.TrashAnimationListener;

/**
 * The junk screen's big circle: a ring with a progress arc and the junk size in the middle. A
 * highlight turns round it while scanning; a replayed scan fills the arc; the clean runs the arc
 * and the size down, then the circle shrinks away, telling its listener each step.
 */
public class TrashGreatCircleView extends View {

    private static final int IDLE = 0;
    private static final int SCAN = 1;
    private static final int FAKE_SCAN = 2;
    private static final int CLEAN = 3;
    private static final int HIDE = 4;

    /**
     * About 60 frames a second.
     */
    private static final long FRAME = 16L;
    /** Degrees a frame of a replayed scan: the arc fills in about two seconds. */
    private static final int FAKE_SCAN_STEP = 3;
    /** Degrees a frame of the highlight that turns while scanning. */
    private static final int TURN_STEP = 6;
    /**
     * Length in degrees of the turning highlight.
     */
    private static final int TURN_SWEEP = 40;
    /** Frames the circle takes to shrink away. */
    private static final int HIDE_FRAMES = 15;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint innerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint numberPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * Frames run on the main thread, so drawing and every listener call happen there.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            nextFrame();
        }
    };

    private TrashAnimationListener listener;
    private int mode = IDLE;
    private int progressLength;
    private long trashSize;
    private int cleanSpeed = 2;
    /** Degrees done of a replayed scan or of the clean, 0 to 360. */
    private int progress;
    private int turnAngle;
    private float scale = 1f;
    /** True from the clean's start until the circle has gone: the size shown runs down. */
    private boolean cleaning;

    public TrashGreatCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(DensityUtils.dpToPx(context, 3));
        ringPaint.setColor(0x4DFFFFFF);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(DensityUtils.dpToPx(context, 6));
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(Color.WHITE);
        numberPaint.setColor(Color.WHITE);
        numberPaint.setFakeBoldText(true);
        unitPaint.setColor(Color.WHITE);
    }

    /** Shows the scanning look: a highlight turning round the ring. */
    public void start() {
        run(SCAN);
    }

    /** Stops whatever runs and shows the circle still, at full size. */
    public void stop() {
        // The listener is not told: no onHide or onAnimationEnd follows a stop.
        handler.removeCallbacks(frame);
        mode = IDLE;
        cleaning = false;
        scale = 1f;
        invalidate();
    }

    /** Replays a scan: the arc fills, then the circle shrinks away as after a clean. */
    public void startFakeScan(TrashAnimationListener listener) {
        this.listener = listener;
        progress = 0;
        progressLength = 0;
        // The listener must not be null. onStart comes before the first frame.
        listener.onStart();
        run(FAKE_SCAN);
    }

    /** The arc's colour. */
    public void setShaderColor(int color) {
        arcPaint.setColor(color);
        invalidate();
    }

    /**
     * Overwritten on every frame of a replayed scan or a clean.
     */
    public void setProgressLength(int degrees) {
        progressLength = degrees;
        invalidate();
    }

    public void setTrashSize(long size) {
        trashSize = size;
        invalidate();
    }

    /** Degrees the clean goes a frame: 2 is the normal pace, 360 ends it at the next frame. */
    public void setCleanSpeed(int speed) {
        // A speed of 0 or less never reaches 360, so the clean would never move on to the shrink.
        cleanSpeed = speed;
    }

    /** Starts the clean of the size set, telling this listener. */
    public void setAnimationListener(TrashAnimationListener listener) {
        this.listener = listener;
        progress = 0;
        // The listener must not be null. onStart comes before the first frame.
        listener.onStart();
        run(CLEAN);
    }

    private void run(int mode) {
        this.mode = mode;
        // Only the clean runs the shown size down; a replayed scan shows the full size throughout.
        cleaning = mode == CLEAN;
        scale = 1f;
        // Dropping the pending frame keeps a single frame chain. Two chains would each post again
        // and double the pace.
        handler.removeCallbacks(frame);
        handler.postDelayed(frame, FRAME);
        invalidate();
    }

    private void nextFrame() {
        if (mode == SCAN) {
            turnAngle = (turnAngle + TURN_STEP) % 360;
        } else if (mode == FAKE_SCAN || mode == CLEAN) {
            // Clamped at 360 so the equality check below still ends the run when the step does not
            // divide 360. At speed 7 the progress goes 357, then 360.
            progress = Math.min(360, progress + (mode == CLEAN ? cleanSpeed : FAKE_SCAN_STEP));
            // The clean empties the arc (progress 90 leaves 270 degrees), while a replayed scan
            // fills it.
            progressLength = mode == CLEAN ? 360 - progress : progress;
            listener.onAnimate(progress);
            if (progress == 360) {
                // The shrink starts on the next frame, with no pause at a full arc.
                mode = HIDE;
            }
        } else if (mode == HIDE) {
            // Fifteen steps of 1/15 take about 240 ms. Float rounding can leave a sliver above
            // zero, hence the <= test and the clamp.
            scale -= 1f / HIDE_FRAMES;
            if (scale <= 0f) {
                scale = 0f;
                mode = IDLE;
                cleaning = false;
                // The circle is drawn once at scale 0, which draws nothing, before the listener is
                // told. No further frame is posted.
                invalidate();
                listener.onHide();
                listener.onAnimationEnd();
                return;
            }
        }
        invalidate();
        handler.postDelayed(frame, FRAME);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Frames stop on detach, but the mode is left as it was, and the listener never hears of
        // an end.
        handler.removeCallbacks(frame);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The radius leaves room for the arc's wider stroke inside the view.
        float radius = Math.min(cx, cy) - arcPaint.getStrokeWidth();
        // Nothing is drawn when the view is too small or the circle has shrunk away.
        if (radius <= 0 || scale <= 0f) {
            return;
        }
        canvas.save();
        canvas.scale(scale, scale, cx, cy);
        // The inner fill is drawn only once a listener is set, in the colour that listener gives.
        if (listener != null) {
            innerPaint.setColor(listener.getBackgroundColor());
            canvas.drawCircle(cx, cy, radius - arcPaint.getStrokeWidth(), innerPaint);
        }
        canvas.drawCircle(cx, cy, radius, ringPaint);
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawArc(oval, -90, progressLength, false, arcPaint);
        if (mode == SCAN) {
            canvas.drawArc(oval, turnAngle - 90, TURN_SWEEP, false, arcPaint);
        }

        // Multiplying before dividing keeps precision: 1000 bytes at progress 90 shows 750.
        long shown = cleaning ? trashSize * (360 - progress) / 360 : trashSize;
        String[] parts = SizeFormatter.formatParts(shown);
        numberPaint.setTextSize(radius * 0.5f);
        unitPaint.setTextSize(radius * 0.18f);
        String unit = " " + parts[1];
        float numberWidth = numberPaint.measureText(parts[0]);
        // The number and the unit are centred together as one line.
        float left = cx - (numberWidth + unitPaint.measureText(unit)) / 2;
        // A third of the number's size below the centre roughly centres the digits vertically.
        float baseline = cy + numberPaint.getTextSize() / 3;
        canvas.drawText(parts[0], left, baseline, numberPaint);
        canvas.drawText(unit, left + numberWidth, baseline, unitPaint);
        canvas.restore();
    }
}
