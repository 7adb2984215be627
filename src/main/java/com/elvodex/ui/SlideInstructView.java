package com.elvodex.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.smart.DensityUtils;
import com.smart.InstructListener;
import com.smart.R;

/**
 * The swipe menu's corner: the names of the three pages on a small ring, the current one
 * highlighted, and the close button. A tap on a name asks for that page.
 */
public class SlideInstructView extends FrameLayout {

    /**
     * The order here is the page order, and an index into this array is what onIndexClick
     * receives.
     */
    private static final int[] TITLES = {R.string.swipe_page_recent, R.string.swipe_page_favorite,
            R.string.swipe_page_tools};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private InstructListener listener;
    private SlideSide side = SlideSide.LEFT;
    private int currentIndex;
    private float rotation;

    public SlideInstructView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FrameLayout skips onDraw unless this is cleared; without it the titles would never be
        // drawn.
        setWillNotDraw(false);
        paint.setTextSize(DensityUtils.dpToPx(context, 13));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findViewById(R.id.instruct_close_layout).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClose();
                }
            }
        });
    }

    public void setInstructListener(InstructListener listener) {
        this.listener = listener;
    }

    public void setSide(SlideSide side) {
        this.side = side;
        invalidate();
    }

    public void setCurrentIndex(int index) {
        currentIndex = index;
        // A page that has settled drops any drag angle left over.
        rotation = 0;
        invalidate();
    }

    /** Turns the names with the finger while the pages turn. */
    public void updateRotation(int index, float angleDelta) {
        currentIndex = index;
        rotation = angleDelta;
        invalidate();
    }

    private float angleOf(int index) {
        // The current title sits at 45 degrees, with its neighbours 30 degrees apart, shifted by
        // the drag. With current 1 and no drag, the titles sit at 15, 45 and 75.
        return 45f + (index - currentIndex) * 30f + rotation;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = getHeight() * 0.75f;
        for (int i = 0; i < TITLES.length; i++) {
            double angle = Math.toRadians(angleOf(i));
            float x = (float) (radius * Math.sin(angle));
            float y = getHeight() - (float) (radius * Math.cos(angle));
            if (side == SlideSide.RIGHT) {
                x = getWidth() - x;
            }
            paint.setColor(i == currentIndex ? Color.WHITE : Color.argb(0x99, 0xFF, 0xFF, 0xFF));
            canvas.drawText(getResources().getString(TITLES[i]), x, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch is consumed, but only the finger's lift acts.
        if (event.getAction() != MotionEvent.ACTION_UP || listener == null) {
            return true;
        }
        float radius = getHeight() * 0.75f;
        float x = side == SlideSide.RIGHT ? getWidth() - event.getX() : event.getX();
        double angle = Math.toDegrees(Math.atan2(x, getHeight() - event.getY()));
        // Lifts closer to the corner than half the ring's radius pick no page.
        if (Math.hypot(x, getHeight() - event.getY()) > radius / 2) {
            // This reverses angleOf without the drag, rounding to the nearest 30-degree step. With
            // current 0, a lift at 77 degrees gives round(32 / 30) = 1, so index 1.
            int index = currentIndex + Math.round((float) (angle - 45f) / 30f);
            if (index >= 0 && index < TITLES.length) {
                listener.onIndexClick(index);
            }
        }
        return true;
    }
}
