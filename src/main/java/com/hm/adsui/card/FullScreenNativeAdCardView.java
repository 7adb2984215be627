package com.hm.adsui.card;

import android.content.Context;
import android.view.ViewGroup;

import com.smart.R;

/**
 * A native ad card that fills its container, with a close button. It takes the focus, so key
 * events reach the OnKeyListener its page sets.
 */
public class FullScreenNativeAdCardView extends CommonNativeAdCardView {

    public FullScreenNativeAdCardView(Context context) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // This is needed for requestFocus to succeed in touch mode.
        setFocusableInTouchMode(true);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Focus is asked for on every attach, so key events such as back reach the card.
        requestFocus();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ad_full_screen_card_layout;
    }
}
