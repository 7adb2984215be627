/*
 * Card variant for the landing layout; the only other change from the base card is a cover
 * transform with square corners.
 */
package com.tools.ad.ui.crad.view;

import android.content.Context;
import android.support.annotation.NonNull;

import com.hm.adsui.card.SmallNativeAdCardView;
import com.smart.BitmapTransform;
import com.smart.CoverTransform;
import com.smart.MessageIds;

public class LandingCardView extends SmallNativeAdCardView {

    public LandingCardView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return MessageIds.Layout.ad_landing_card_layout;
    }
    @Override
    protected BitmapTransform getCoverBitmapTransform() {
        // All four rounding flags are turned off, so the landing card's cover keeps sharp corners.
        CoverTransform coverTransform = new CoverTransform(context);
        coverTransform.setRoundTopLeft(false);
        coverTransform.setRoundTopRight(false);
        coverTransform.setRoundBottomLeft(false);
        coverTransform.setRoundBottomRight(false);
        return coverTransform;
    }
}
