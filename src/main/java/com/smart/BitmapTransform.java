package com.smart;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

/**
 * An image transform applied to a decoded Bitmap before it is shown.
 */
public abstract class BitmapTransform {

    /** Returns the bitmap to show. The source may sit in a cache, so it must not be recycled. */
    public abstract Bitmap transform(Bitmap source);

    /**
     * Scales the source to cover width x height, crops the overflow evenly from both sides and
     * rounds the corners by the radii given as top-left, top-right, bottom-right, bottom-left.
     */
    protected static Bitmap cropRounded(Bitmap source, int width, int height, float[] radii) {
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The larger ratio makes the image cover both sides: a 200x100 source in 100x100 scales by
        // 1 and shifts left 50.
        float scale = Math.max((float) width / source.getWidth(), (float) height / source.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((width - source.getWidth() * scale) / 2f, (height - source.getHeight() * scale) / 2f);
        // CLAMP repeats the edge pixels, so rounding at the borders leaves no empty strip.
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(matrix);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setShader(shader);
        // Path takes two radii a corner, in the order top-left, top-right, bottom-right, bottom-left.
        float[] corners = new float[8];
        for (int i = 0; i < 4; i++) {
            // radii needs at least four values; each corner gets the same x and y radius, so it is
            // round.
            corners[2 * i] = radii[i];
            corners[2 * i + 1] = radii[i];
        }
        Path path = new Path();
        path.addRoundRect(new RectF(0, 0, width, height), corners, Path.Direction.CW);
        // Only the rounded path is drawn, so the corners stay transparent in the new bitmap.
        new Canvas(out).drawPath(path, paint);
        return out;
    }
}
