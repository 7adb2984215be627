/*
 * Card variant for the large card layout, pairing it with a cover transform that rounds none of
 * its corners.
 */
package com.tools.ad.ui.crad.view;

import android.content.Context;
import android.support.annotation.NonNull;

import com.hm.adsui.card.SmallNativeAdCardView;
import com.smart.BitmapTransform;
import com.smart.CoverTransform;
import com.smart.MessageIds;

public class LargeCardView extends SmallNativeAdCardView {

    public LargeCardView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return MessageIds.Layout.ad_large_card_layout;
    }

    @Override
    protected BitmapTransform getCoverBitmapTransform() {
        // Built on each call; clearing the four flags leaves every cover corner unrounded.
        CoverTransform coverTransform = new CoverTransform(context);
        coverTransform.setRoundTopLeft(false);
        coverTransform.setRoundTopRight(false);
        coverTransform.setRoundBottomLeft(false);
        coverTransform.setRoundBottomRight(false);
        return coverTransform;
    }
}
