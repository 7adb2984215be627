package com.tools.cleanmaster.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.smart.DensityUtils;

/**
 * A ring filled to the progress (0..100), with the percent written inside in the text colour.
 */
public class CircleProgress extends TextView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private int progress;

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(DensityUtils.dpToPx(context, 3));
    }

    public void setProgress(int progress) {
        // Clamped so the arc never runs past a full turn or backwards: 150 shows 100%, -5 shows
        // 0%.
        this.progress = Math.max(0, Math.min(100, progress));
        setText(this.progress + "%");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The ring is inset by the stroke width so half the stroke is not cut off at the view's
        // edges.
        float inset = paint.getStrokeWidth();
        ring.set(inset, inset, getWidth() - inset, getHeight() - inset);
        paint.setColor(getCurrentTextColor());
        paint.setAlpha(0x40);
        canvas.drawOval(ring, paint);
        paint.setAlpha(0xFF);
        // -90 starts at twelve o'clock, and each percent is 3.6 degrees, so 25% sweeps 90 degrees.
        canvas.drawArc(ring, -90, progress * 3.6f, false, paint);
        // The text is drawn last so the percent sits on top of the ring.
        super.onDraw(canvas);
    }
}
