/*
 * Card variant for the dap replace layout whose cover transform keeps square corners and resizes
 * the cover to a fixed target width and a height tied to the screen width.
 */
package com.tools.ad.ui.crad.view;

import android.content.Context;
import android.support.annotation.NonNull;

import com.hm.adsui.card.SmallNativeAdCardView;
import com.smart.BitmapTransform;
import com.smart.CoverTransform;
import com.smart.DensityUtils;
import com.smart.DimenUtil;
import com.smart.MessageIds;

public class DapReplaceCardView extends SmallNativeAdCardView {

    public DapReplaceCardView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return MessageIds.Layout.dap_replace_card_layout;
    }

    @Override
    protected BitmapTransform getCoverBitmapTransform() {
        CoverTransform coverTransform = new CoverTransform(context);
        coverTransform.setRoundTopLeft(false);
        coverTransform.setRoundTopRight(false);
        coverTransform.setRoundBottomLeft(false);
        coverTransform.setRoundBottomRight(false);
        // Width is 167 dp converted to pixels; height is the screen width minus 10 dp. If dpToPx
        // gives 30 px for 10 dp, a 1080 px wide screen yields a 1050 px target height.
        coverTransform.setTargetWidth(DensityUtils.dpToPx(context,167.0F));
        coverTransform.setTargetHeight(DimenUtil.getScreenWidth(context) - DensityUtils.dpToPx(context,10.0F));
        return coverTransform;
    }

}
