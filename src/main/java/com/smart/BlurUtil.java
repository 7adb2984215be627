package com.smart;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Blurs a picture: scaled down to an eighth, then a box blur across and down.
 */
public final class BlurUtil {

    private static final int SCALE = 8;
    private static final int RADIUS = 3;

    private BlurUtil() {
    }

    public static Bitmap blur(Context context, Bitmap source) {
        // At least one pixel each way, so a source under 8 pixels still gives a 1x1 bitmap.
        int w = Math.max(1, source.getWidth() / SCALE);
        int h = Math.max(1, source.getHeight() / SCALE);
        // setPixels needs a mutable bitmap, hence the copy.
        Bitmap small = Bitmap.createScaledBitmap(source, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
        int[] pixels = new int[w * h];
        small.getPixels(pixels, 0, w, 0, 0, w, h);
        // Rows: w pixels one apart, h lines starting w apart.
        boxBlur(pixels, w, h, 1, w);
        // Columns: h pixels w apart, w lines starting one apart.
        boxBlur(pixels, h, w, w, 1);
        small.setPixels(pixels, 0, w, 0, 0, w, h);
        return small;
    }

    /** Averages each pixel with its RADIUS neighbours along lines of length n, step apart. */
    private static void boxBlur(int[] pixels, int n, int lines, int step, int lineStep) {
        int[] line = new int[n];
        for (int l = 0; l < lines; l++) {
            int start = l * lineStep;
            for (int i = 0; i < n; i++) {
                line[i] = pixels[start + i * step];
            }
            for (int i = 0; i < n; i++) {
                int a = 0, r = 0, g = 0, b = 0, count = 0;
                // count is the number of neighbours present: 7 inside the line, 4 at either end.
                for (int k = Math.max(0, i - RADIUS); k <= Math.min(n - 1, i + RADIUS); k++, count++) {
                    // The unsigned shift keeps alpha in 0..255.
                    a += line[k] >>> 24;
                    r += (line[k] >> 16) & 0xFF;
                    g += (line[k] >> 8) & 0xFF;
                    b += line[k] & 0xFF;
                }
                pixels[start + i * step] = (a / count) << 24 | (r / count) << 16 | (g / count) << 8 | (b / count);
            }
        }
    }
}
