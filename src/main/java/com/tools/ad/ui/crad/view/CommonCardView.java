/*
 * Configures a SmallNativeAdCardView for the common card by supplying its layout id, an
 * IconTransform for the icon bitmap, and a cover transform with all four corners left square.
 */
package com.tools.ad.ui.crad.view;

import android.content.Context;
import android.support.annotation.NonNull;

import com.hm.adsui.card.SmallNativeAdCardView;
import com.smart.BitmapTransform;
import com.smart.CoverTransform;
import com.smart.IconTransform;
import com.smart.MessageIds;

public class CommonCardView extends SmallNativeAdCardView {
    public CommonCardView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return MessageIds.Layout.ad_common_card_layout;
    }

    @Override
    protected BitmapTransform getIconBitmapTransform() {
        return new IconTransform(context);
    }

    @Override
    protected BitmapTransform getCoverBitmapTransform() {
        // Each call builds a fresh CoverTransform and clears every rounding flag, so none of the
        // cover's corners is marked for rounding.
        CoverTransform coverTransform = new CoverTransform(context);
        coverTransform.setRoundTopLeft(false);
        coverTransform.setRoundTopRight(false);
        coverTransform.setRoundBottomLeft(false);
        coverTransform.setRoundBottomRight(false);
        return coverTransform;
    }
}
