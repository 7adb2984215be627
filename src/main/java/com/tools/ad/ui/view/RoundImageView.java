/*
 * Clips an ImageView's drawing to a rounded rectangle with a separate radius per corner. Radii
 * come from XML, where an ri_radius above zero overrides the four corner attributes, or from
 * setRadius, which rejects negative values. onLayout keeps bounds equal to the view size. draw
 * paints a white rounded-rect mask into an offscreen layer, then draws the image into a second
 * layer composited with SRC_IN, so only pixels inside the mask remain.
 */
package com.tools.ad.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.smart.MessageIds;

/**
 * A simplistic implementation of a component capable of rendering images into rounded rectangles of various sizes.
 */
public class RoundImageView extends ImageView {

    /**
     * xferPaint composites the inner layer with SRC_IN, keeping image pixels only where the mask
     * is opaque; maskPaint draws the opaque white mask.
     */
    private final Paint xferPaint = new Paint();
    private final Paint maskPaint = new Paint();
    /**
     * View-local rectangle set in onLayout; it stays 0x0 until the first layout.
     */
    private final RectF bounds = new RectF();

    private Path clipPath = new Path();
    private int topLeftRadius;
    private int topRightRadius;
    private int bottomLeftRadius;
    private int bottomRightRadius;

    /**
     * Built from code, all radii stay 0, so the image is clipped to a plain rectangle until
     * setRadius is called.
     */
    public RoundImageView(Context context) {
        super(context);
        initPaints();
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        initPaints();
    }

    private void initPaints() {
        xferPaint.setAntiAlias(true);
        xferPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        maskPaint.setAntiAlias(true);
        maskPaint.setColor(Color.WHITE);
    }

    private void readAttributes(Context ctx, AttributeSet attrs) {
        TypedArray ta = ctx.obtainStyledAttributes(attrs, MessageIds.Styleable.RoundImageView, 0, 0);
        // An ri_radius of 10 px sets all four corners to 10 and ignores the per-corner values.
        // With ri_radius 0, a top-left of 8 and zeros elsewhere round only the top-left corner.
        int radiusToUse = ta.getDimensionPixelSize(MessageIds.Styleable.RoundImageView_ri_radius, 0);
        int topLeft = ta.getDimensionPixelSize(MessageIds.Styleable.RoundImageView_ri_topLeftRadius, 0);
        int topRight = ta.getDimensionPixelSize(MessageIds.Styleable.RoundImageView_ri_topRightRadius, 0);
        int bottomLeft = ta.getDimensionPixelSize(MessageIds.Styleable.RoundImageView_ri_bottomLeftRadius, 0);
        int bottomRight = ta.getDimensionPixelSize(MessageIds.Styleable.RoundImageView_ri_bottomRightRadius, 0);

        if (radiusToUse > 0) {
            setRadius(radiusToUse, radiusToUse, radiusToUse, radiusToUse);
        } else {
            setRadius(topLeft, topRight, bottomLeft, bottomRight);
        }
        ta.recycle();
    }

    /**
     * Sets the corner radius.
     *
     * @param topLeftRadius     top left radius
     * @param topRightRadius    top right radius
     * @param bottomLeftRadius  bottom left radius
     * @param bottomRightRadius bottom right radius
     */
    public void setRadius(
            int topLeftRadius, int topRightRadius,
            int bottomLeftRadius, int bottomRightRadius) {
        // Each radius is checked and stored in turn, so an exception on a later one leaves earlier
        // fields already updated and skips invalidate.
        if (topLeftRadius < 0) {
            throw new IllegalArgumentException("topLeftRadius must be >= 0");
        }
        this.topLeftRadius = topLeftRadius;

        if (topRightRadius < 0) {
            throw new IllegalArgumentException("topRightRadius must be >= 0");
        }
        this.topRightRadius = topRightRadius;

        if (bottomLeftRadius < 0) {
            throw new IllegalArgumentException("bottomLeftRadius must be >= 0");
        }
        this.bottomLeftRadius = bottomLeftRadius;

        if (bottomRightRadius < 0) {
            throw new IllegalArgumentException("bottomRightRadius must be >= 0");
        }
        this.bottomRightRadius = bottomRightRadius;

        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int w = getWidth();
        int h = getHeight();
        // Recomputed on every layout pass so the mask follows size changes.
        bounds.set(0, 0, w, h);
    }



    @Override
    public void draw(Canvas canvas) {
        // The outer layer receives the mask and is composited back with maskPaint, which has no
        // transfer mode, so it blends normally onto the canvas.
        canvas.saveLayer(bounds, maskPaint, Canvas.ALL_SAVE_FLAG);
        clipPath.reset();
        // The radii array holds x,y pairs clockwise from top-left (top-left, top-right,
        // bottom-right, bottom-left), the order Path.addRoundRect expects, which is why
        // bottom-right comes before bottom-left.
        clipPath.addRoundRect(bounds, new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius, bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius}, Path.Direction.CCW);
        canvas.drawPath(clipPath, maskPaint);
        // The inner layer holds the image; restoring it with xferPaint's SRC_IN keeps only the
        // pixels over the mask drawn in the outer layer.
        canvas.saveLayer(bounds, xferPaint, Canvas.ALL_SAVE_FLAG);
        // super.draw also paints the background and foreground, so they are clipped to the rounded
        // shape as well.
        super.draw(canvas);
        // Restores the inner layer, then the outer one, so the canvas is left as it was given.
        canvas.restore();
        canvas.restore();
    }

}
