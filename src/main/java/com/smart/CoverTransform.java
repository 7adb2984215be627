package com.smart;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * An ad cover: scaled and cropped to the target size, with the chosen corners rounded. A target
 * left at 0 follows the source's aspect ratio; all four corners are rounded unless turned off.
 */
public class CoverTransform extends BitmapTransform {

    private final float radius;
    private boolean roundTopLeft = true;
    private boolean roundTopRight = true;
    private boolean roundBottomLeft = true;
    private boolean roundBottomRight = true;
    private int targetWidth;
    private int targetHeight;

    public CoverTransform(Context context) {
        radius = context.getResources().getDimension(R.dimen.ad_card_cover_radius);
    }

    public void setRoundTopLeft(boolean round) {
        roundTopLeft = round;
    }

    public void setRoundTopRight(boolean round) {
        roundTopRight = round;
    }

    public void setRoundBottomLeft(boolean round) {
        roundBottomLeft = round;
    }

    public void setRoundBottomRight(boolean round) {
        roundBottomRight = round;
    }

    public void setTargetWidth(int targetWidth) {
        this.targetWidth = targetWidth;
    }

    public void setTargetHeight(int targetHeight) {
        this.targetHeight = targetHeight;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int width = targetWidth;
        int height = targetHeight;
        // When both are unset, the source's own size is used.
        if (width <= 0 && height <= 0) {
            width = source.getWidth();
            height = source.getHeight();
        } else if (width <= 0) {
            // A height given with no width: the width keeps the source's ratio, at least 1.
            // Example: a 400x300 source at height 150 gives width 200.
            width = Math.max(1, source.getWidth() * height / source.getHeight());
        } else if (height <= 0) {
            // A width given with no height: the height follows the ratio. Example: 400x300 at
            // width 200 gives height 150.
            height = Math.max(1, source.getHeight() * width / source.getWidth());
        }
        // The radii run clockwise from top-left, so bottom-right comes before bottom-left.
        return cropRounded(source, width, height, new float[]{
                roundTopLeft ? radius : 0, roundTopRight ? radius : 0,
                roundBottomRight ? radius : 0, roundBottomLeft ? radius : 0});
    }
}
