package com.hm.adsui.card;

import android.content.Context;

import com.smart.R;

/**
 * The full-screen native card for AdMob ads: its layout carries the "Ad" attribution badge.
 */
public class FullScreenAmNativeADCardView extends FullScreenNativeAdCardView {

    public FullScreenAmNativeADCardView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        // Only the layout differs from the plain full-screen card.
        return R.layout.ad_full_screen_am_card_layout;
    }
}
