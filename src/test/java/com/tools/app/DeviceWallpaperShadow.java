package com.tools.app;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's wallpaper, a plain opaque bitmap. Robolectric's own WallpaperManager shadow names an
 * Android 16 class that SDK 35 lacks, so this one stands in for it.
 */
@Implements(WallpaperManager.class)
public class DeviceWallpaperShadow {

    @Implementation
    protected Drawable getDrawable() {
        // A fixed 64x64 bitmap in one opaque colour gives callers a real drawable to draw or
        // sample.
        Bitmap wallpaper = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        wallpaper.eraseColor(0xFF2E4057);
        return new BitmapDrawable(wallpaper);
    }
}
