package com.pridefen.videoads.view.endcard;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridefen.image.Callback;
import com.pridefen.image.ImageLoader;
import com.pridefen.videoads.display.DisplayUtils;
import com.pridefen.videoads.model.CreativeVO;
import com.pridefen.videoads.model.VideoAdVO;

/**
 * The end card shown over the page when the video ends: the ad's end-card image on black with
 * a close button. It is ready once that image is in; without it the page shows its own card.
 */
public class EndCardView {

    private final Context context;
    private final VideoAdVO ad;
    private View.OnClickListener closeListener;
    private RelativeLayout view;
    private boolean ready;

    public EndCardView(Context context, VideoAdVO ad) {
        this.context = context;
        this.ad = ad;
    }

    public EndCardView setCloseListener(View.OnClickListener closeListener) {
        this.closeListener = closeListener;
        return this;
    }

    /**
     * The close listener is read here, so setCloseListener must come before build().
     */
    public EndCardView build() {
        view = new RelativeLayout(context);
        view.setBackgroundColor(Color.BLACK);
        final ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        view.addView(image, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        // Added after the image, so the button draws on top of it.
        view.addView(createCloseButton(context, closeListener));

        CreativeVO creative = ad.getVideoConfig().getImageCreative();
        // With no image creative, ready stays false and the page shows its own card.
        if (creative != null && !TextUtils.isEmpty(creative.getUrl())) {
            final String url = creative.getUrl();
            // The image is fetched first, and ready turns true only when that succeeds. Only then
            // does it go into the view.
            ImageLoader.with(context).load(url).fetch(new Callback() {
                @Override
                public void onSuccess() {
                    ready = true;
                    ImageLoader.with(context).load(url).into(image);
                }

                @Override
                public void onError() {
                    // A failed fetch leaves the card not ready.
                    ready = false;
                }
            });
        }
        return this;
    }

    public boolean isReady() {
        return ready;
    }

    public View getView() {
        // Null until build() is called.
        return view;
    }

    /** A round "✕" at the top right of a RelativeLayout. */
    public static View createCloseButton(Context context, View.OnClickListener listener) {
        // The layout params are RelativeLayout ones, so the button must be added to a
        // RelativeLayout.
        TextView close = new TextView(context);
        close.setText("\u2715");
        close.setTextColor(Color.WHITE);
        close.setTextSize(16);
        close.setGravity(Gravity.CENTER);
        close.setContentDescription("close");
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        // ARGB black with alpha 0x99 (153 of 255, about 60% opaque).
        circle.setColor(0x99000000);
        close.setBackgroundDrawable(circle);
        int size = DisplayUtils.toPixelsInt(32);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        int margin = DisplayUtils.toPixelsInt(10);
        params.setMargins(margin, margin, margin, margin);
        close.setLayoutParams(params);
        close.setOnClickListener(listener);
        return close;
    }
}
