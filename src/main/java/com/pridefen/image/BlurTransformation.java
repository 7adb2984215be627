package com.pridefen.image;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Blurs an image: it shrinks it by SAMPLING, runs a box blur of 8 dp (in the shrunk image's
 * pixels) twice over rows and columns, and lets the ImageView scale it back up.
 */
public class BlurTransformation {

    private static final int SAMPLING = 4;
    private final int radius;

    public BlurTransformation(Context context) {
        // Radius in the shrunk image's pixels. At density 3.0 it is 8*3/4 = 6. At 0.5 it is
        // 8*0.5/4 = 1, and it is never below 1.
        radius = Math.max(1, Math.round(8 * context.getResources().getDisplayMetrics().density / SAMPLING));
    }

    /** The key of its results in the image cache. */
    String key() {
        // The radius is in the key, so blurs made at different densities never share a cache
        // entry.
        return "blur" + radius;
    }

    public Bitmap transform(Bitmap source) {
        // At least 1, so a source under 4 pixels wide or high still gives a valid bitmap size.
        int width = Math.max(1, source.getWidth() / SAMPLING);
        int height = Math.max(1, source.getHeight() / SAMPLING);
        // A mutable ARGB_8888 copy, since setPixels needs a mutable bitmap and blur reads 8 bits
        // per channel.
        Bitmap small = Bitmap.createScaledBitmap(source, width, height, true).copy(Bitmap.Config.ARGB_8888, true);
        int[] pixels = new int[width * height];
        small.getPixels(pixels, 0, width, 0, 0, width, height);
        // Two box passes per direction come closer to a smooth blur than one.
        for (int pass = 0; pass < 2; pass++) {
            pixels = blur(pixels, width, height, 1, width);
            pixels = blur(pixels, width, height, width, 1);
        }
        small.setPixels(pixels, 0, width, 0, 0, width, height);
        return small;
    }

    /**
     * One box-blur pass along lines of the image: step is the distance between neighbours in a
     * line (1 for rows, width for columns), lineStep the distance between lines.
     */
    private int[] blur(int[] in, int width, int height, int step, int lineStep) {
        // A new array, so a pixel is averaged from unblurred neighbours rather than ones this pass
        // already changed.
        int[] out = new int[in.length];
        int lines = step == 1 ? height : width;
        int length = step == 1 ? width : height;
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the edges, and n counts only the pixels summed. At i =
                // 0 with radius 6, that is 7 pixels.
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int c = in[base + k * step];
                    // Unsigned shift, so alpha is 0..255 rather than sign-extended.
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                // Each average is at most 255, so shifting it back never spills into the next
                // channel.
                out[base + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
        return out;
    }
}
