/*
 * Shows a bitmap through a drawable that fills its bounds with a rounded rectangle painted by a
 * BitmapShader and can square off chosen corners. setImage wraps the bitmap in
 * RoundedBitmapDrawable with one radius for every corner and a 4-bit mask of the corners that stay
 * round. The drawable stretches the bitmap to its bounds in onBoundsChange. draw then paints the
 * rounded rect and covers each unrounded corner with a radius-sized square drawn from the same
 * shader.
 */
package com.tools.ad.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An {@link ImageView} that renders a bitmap with rounded corners.
 */
public class RoundedImageView extends ImageView {

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImage(Bitmap bitmap, int radius, int corners) {
        Drawable drawable = new RoundedBitmapDrawable(bitmap, radius, corners);
        setImageDrawable(drawable);
    }

    public static class RoundedBitmapDrawable extends Drawable {

        /**
         * Drawable bounds shifted to start at (0,0); drawing and the shader matrix use these local
         * coordinates.
         */
        protected final RectF bounds = new RectF();
        protected final float radius;
        protected final BitmapShader shader;
        protected final RectF bitmapRect;
        protected final Paint paint;

        /**
         * Set bits mark corners kept round; draw examines only the low four bits.
         */
        private int corners;

        public RoundedBitmapDrawable(Bitmap bitmap, int radius, int corners) {
            this.radius = radius;
            this.corners = corners;

            // CLAMP extends edge pixels, but the FILL matrix from onBoundsChange maps the bitmap
            // exactly onto the bounds, so no clamped area shows inside them.
            shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            bitmapRect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());

            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setShader(shader);
        }

        @Override
        protected void onBoundsChange(Rect bounds) {
            super.onBoundsChange(bounds);
            this.bounds.set(0, 0, bounds.width(), bounds.height());

            Matrix shaderMatrix = new Matrix();
            // FILL scales x and y independently, so the aspect ratio is not kept: a 100x50 bitmap
            // in 200x200 bounds is stretched 2x horizontally and 4x vertically.
            shaderMatrix.setRectToRect(bitmapRect, this.bounds, Matrix.ScaleToFit.FILL);
            shader.setLocalMatrix(shaderMatrix);
        }

        @Override
        public void draw(Canvas canvas) {
            canvas.drawRoundRect(bounds, radius, radius, paint);

            // Example: corners 0b0011 (top corners round) gives 0b1100, so only the two bottom
            // corners are squared; bits above the fourth survive the XOR but are never tested.
            int unroundedCorners = corners ^ 0xF; // flip the 4 bits

            // fill in unrounded corners with square rects of the radius size
            // bits: 1 top left, 2 top right, 4 bottom left, 8 bottom right
            if ((unroundedCorners & 1) != 0) {
                canvas.drawRect(0, 0, radius, radius, paint);
            }
            if ((unroundedCorners & 2) != 0) {
                canvas.drawRect(bounds.right - radius, 0, bounds.right, radius, paint);
            }
            if ((unroundedCorners & 4) != 0) {
                canvas.drawRect(0, bounds.bottom - radius, radius, bounds.bottom, paint);
            }
            if ((unroundedCorners & 8) != 0) {
                canvas.drawRect(bounds.right - radius, bounds.bottom - radius, bounds.right, bounds.bottom, paint);
            }
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter cf) {
            paint.setColorFilter(cf);
        }

        @Override
        public int getOpacity() {
            // Reported as TRANSLUCENT because the rounded corners leave transparent pixels
            // whatever the bitmap holds.
            return PixelFormat.TRANSLUCENT;
        }
    }

}
