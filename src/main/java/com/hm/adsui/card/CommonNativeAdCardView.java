package com.hm.adsui.card;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.smart.AdCardEventListener;
import com.smart.AdException;
import com.smart.AdWeightItem;
import com.smart.BaseNativeAd;
import com.smart.BitmapTransform;
import com.smart.CoverTransform;
import com.smart.DiskCacheMode;
import com.smart.IconTransform;
import com.smart.ImageLoader;
import com.smart.NativeAdItem;
import com.smart.NativeCardEventListener;
import com.smart.R;

/**
 * A native ad card: inflates its layout, fills the title, body, icon, cover and call-to-action
 * found there from the ad, and hands clicks on the card to the ad. It reports the card shown once,
 * on its first layout, the close button's click, and a bind that fails.
 */
public abstract class CommonNativeAdCardView extends FrameLayout {

    /**
     * These are the codes passed to onAdFailed.
     */
    private static final int ERROR_NO_AD = 1;
    private static final int ERROR_NO_LAYOUT = 2;

    protected Context context;
    private AdCardEventListener cardListener;
    private NativeCardEventListener nativeListener;
    private AdWeightItem item;
    private boolean bound;
    private boolean shownReported;

    public CommonNativeAdCardView(Context context) {
        super(context);
        this.context = context;
    }

    public void setEventListener(AdCardEventListener listener) {
        cardListener = listener;
    }

    public void setEventListener(NativeCardEventListener listener) {
        nativeListener = listener;
    }

    /** Binds a network's native ad, as the NativeAdItem form does. */
    public void bindAd(AdWeightItem item, BaseNativeAd ad) throws AdException {
        // An ad that is not a NativeAdItem fails here with ClassCastException, not AdException.
        bindAd(item, (NativeAdItem) ad);
    }

    public void bindAd(AdWeightItem item, NativeAdItem ad) throws AdException {
        bind(item, ad, getLayoutId());
    }

    /** Replaces the card's content with the given layout filled from the ad. */
    protected void bind(AdWeightItem item, NativeAdItem ad, int layoutId) throws AdException {
        // The item is set first so onAdFailed reports this bind's item. The state is cleared so a
        // failed bind leaves an empty card that never reports itself shown.
        this.item = item;
        bound = false;
        shownReported = false;
        removeAllViews();
        if (ad == null) {
            throw failure(ERROR_NO_AD, "no ad to bind");
        }
        try {
            LayoutInflater.from(context).inflate(layoutId, this, true);
        } catch (Resources.NotFoundException e) {
            throw failure(ERROR_NO_LAYOUT, "no card layout " + layoutId);
        }
        setText(R.id.ad_card_title, ad.getTitle());
        setText(R.id.ad_card_body, ad.getBody());
        setText(R.id.ad_card_action, ad.getCallToAction());
        // Every part is optional: whichever views the layout holds are filled.
        ImageView icon = (ImageView) findViewById(R.id.ad_card_icon);
        if (icon != null) {
            loadImage(icon, ad.getIconUrl(), getIconBitmapTransform());
        }
        ImageView cover = (ImageView) findViewById(R.id.ad_card_cover);
        if (cover != null) {
            loadImage(cover, ad.getCoverUrl(), getCoverBitmapTransform());
        }
        View close = findViewById(R.id.ad_card_close);
        if (close != null) {
            close.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (nativeListener != null) {
                        // This reports the item of the latest bind at the time of the click.
                        nativeListener.onAdClosed(CommonNativeAdCardView.this.item);
                    }
                }
            });
        }
        // The card is marked bound only after registerView succeeds.
        ad.registerView(this);
        bound = true;
    }

    /**
     * This reports to the listener and hands the exception back for the caller to throw.
     */
    private AdException failure(int code, String message) {
        if (nativeListener != null) {
            nativeListener.onAdFailed(item, code);
        }
        return new AdException(message);
    }

    /** An empty text leaves the layout's own. */
    private void setText(int id, String text) {
        TextView view = (TextView) findViewById(id);
        if (view != null && !TextUtils.isEmpty(text)) {
            view.setText(text);
        }
    }

    private void loadImage(ImageView view, String url, BitmapTransform transform) {
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.with(context).load(url).diskCacheStrategy(DiskCacheMode.SOURCE)
                    .transform(transform).into(view);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Shown is reported once per bind, on the first layout with a non-zero size. A zero-size
        // layout waits for a later one.
        if (bound && !shownReported && getWidth() > 0 && getHeight() > 0) {
            shownReported = true;
            if (cardListener != null) {
                cardListener.onAdCardShown(item);
            }
            if (nativeListener != null) {
                nativeListener.onAdOpened(item);
            }
        }
    }

    protected abstract int getLayoutId();

    protected BitmapTransform getIconBitmapTransform() {
        return new IconTransform(context);
    }

    protected BitmapTransform getCoverBitmapTransform() {
        return new CoverTransform(context);
    }
}
