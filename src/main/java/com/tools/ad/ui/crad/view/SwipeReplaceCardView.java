/*
 * Keeps the base class's layout and only replaces the cover transform, which uses square corners
 * and a target size fixed from density and screen width.
 */
package com.tools.ad.ui.crad.view;

import android.content.Context;
import android.support.annotation.NonNull;

import com.hm.adsui.card.SmallNativeAdCardView;
import com.smart.BitmapTransform;
import com.smart.CoverTransform;
import com.smart.DensityUtils;
import com.smart.DimenUtil;

public class SwipeReplaceCardView extends SmallNativeAdCardView {

    public SwipeReplaceCardView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected BitmapTransform getCoverBitmapTransform() {
        CoverTransform coverTransform = new CoverTransform(context);
        coverTransform.setRoundTopLeft(false);
        coverTransform.setRoundTopRight(false);
        coverTransform.setRoundBottomLeft(false);
        coverTransform.setRoundBottomRight(false);
        // Width is 187 dp converted to pixels; height is the screen width minus 40 dp. If 40 dp
        // converts to 120 px, a 1080 px wide screen gives a 960 px target height.
        coverTransform.setTargetWidth(DensityUtils.dpToPx(context,187.0F));
        coverTransform.setTargetHeight(DimenUtil.getScreenWidth(context) - DensityUtils.dpToPx(context,40.0F));
        return coverTransform;
    }
}
