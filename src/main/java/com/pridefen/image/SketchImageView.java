package com.pridefen.image;

import android.content.Context;
import android.widget.ImageView;

/** An ImageView that shows an image from an http(s) or data:image/...;base64, URI. */
public class SketchImageView extends ImageView {

    public SketchImageView(Context context) {
        super(context);
    }

    public void displayImage(String uri) {
        ImageLoader.with(getContext()).load(uri).into(this);
    }
}
