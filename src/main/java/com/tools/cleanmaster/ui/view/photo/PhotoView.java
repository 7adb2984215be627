package com.tools.cleanmaster.ui.view.photo;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.smart.PhotoViewController;

/**
 * An image view whose image can be zoomed with two fingers or a double tap and moved when zoomed
 * (see PhotoViewController). A new image is shown whole.
 */
public class PhotoView extends ImageView {

    private PhotoViewController controller;

    public PhotoView(Context context) {
        // Delegates so that every way of making the view creates the controller.
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The controller is null until this line, so setImageDrawable has to keep its null check.
        controller = new PhotoViewController(this);
    }

    public void setZoomable(boolean zoomable) {
        controller.setZoomable(zoomable);
    }

    public void setOnViewTapListener(PhotoViewController.PhotoViewTapListener listener) {
        controller.setOnViewTapListener(listener);
    }

    /** ImageView's constructor may set an image before the controller is made. */
    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (controller != null) {
            controller.reset();
        }
    }
}
