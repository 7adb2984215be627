/*
 * Shows an image file full screen: the path comes from the intent's "path" extra, and the file is
 * decoded downsampled to the screen size, capped at 1024 by 1280. The bitmap goes into a zoomable
 * PhotoView; if decoding fails, a broken-image layout is shown instead. Tapping either one closes
 * the activity, and onDestroy recycles the bitmap.
 */
package com.tools.cleanmaster.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.smart.ActivityHelper;
import com.smart.AppResources.IdResources;
import com.smart.AppResources.LayoutIds;
import com.smart.DimenUtils;
import com.smart.PhotoViewController.PhotoViewTapListener;
import com.tools.cleanmaster.ui.base.SingleActivity;
import com.tools.cleanmaster.ui.view.photo.PhotoView;

public class MediaShowActivity extends SingleActivity {
    /**
     * Owned by this activity and recycled in onDestroy; it stays null when no path is given or
     * decoding fails.
     */
    private Bitmap bitmap;
    private LinearLayout brokenLayout;
    private PhotoView photoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.trash_image_show_layout);
        ActivityHelper.setup(this);

        brokenLayout = (LinearLayout) this.findViewById(IdResources.lin_broken);
        // The broken-image layout closes the activity when tapped.
        brokenLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                finish();
            }
        });
        photoView = (PhotoView) findViewById(IdResources.show_image);
        photoView.setZoomable(true);
        // A single tap on the image also closes the activity.
        photoView.setOnViewTapListener(new PhotoViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                finish();
            }
        });
        loadImage();
    }

    protected void onDestroy() {
        super.onDestroy();
        if (bitmap != null) {
            bitmap.recycle();
        }
    }

    private void loadImage() {
        Intent intent = getIntent();
        String path = "";
        if (intent != null) {
            path = intent.getStringExtra("path");
        }
        // TextUtils.isEmpty covers both a missing extra (null) and an empty path, so no decode is
        // attempted for either.
        if (!TextUtils.isEmpty(path))
            bitmap = decodeSampled(path, DimenUtils.getScreenWidth(), DimenUtils.getScreenHeight());
        if (bitmap != null)
            photoView.setImageBitmap(bitmap);
        else {
            brokenLayout.setVisibility(View.VISIBLE);
        }
    }


    private Bitmap decodeSampled(String path, int w, int h) {
        // Caps the target size; on a 1080x2340 screen the target becomes 1024x1280.
        w = Math.min(w, 1024);
        h = Math.min(h, 1280);
        // A non-positive screen dimension yields no bitmap.
        if (w <= 0 || h <= 0) {
            return null;
        }
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image size, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // BitmapFactory reports -1 dimensions when it cannot decode the file.
        if (options.outHeight == -1 || options.outWidth == -1) {
            return null;
        }

        // Rounds each ratio to the nearest integer: a 4000x3000 image against 1024x1280 gives 4
        // for width and 2 for height, so the larger value 4 is used and about 1000x750 is decoded.
        int sampleSizeH = (int) (((float) options.outHeight / h) + 0.5f);
        int sampleSizeW = (int) (((float) options.outWidth / w) + 0.5f);
        int sampleSize = Math.max(sampleSizeH, sampleSizeW);
        // Images smaller than the target round to 0, so the sample size is raised to 1, which
        // decodes at full size.
        options.inSampleSize = Math.max(sampleSize, 1);
        // The second pass decodes the pixels with the chosen sample size.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
