package com.smart;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * An ad icon: cropped to a square of the card's icon size, with rounded corners.
 */
public class IconTransform extends BitmapTransform {

    private final int size;
    private final float radius;

    public IconTransform(Context context) {
        size = context.getResources().getDimensionPixelSize(R.dimen.ad_card_icon_size);
        radius = context.getResources().getDimension(R.dimen.ad_card_icon_radius);
    }

    @Override
    public Bitmap transform(Bitmap source) {
        // Width and height are both the icon size in pixels, with the one radius on all four
        // corners.
        return cropRounded(source, size, size, new float[]{radius, radius, radius, radius});
    }
}
