/*
 * Card variant that changes only the layout, to the under-image card layout, and keeps the base
 * class's bitmap transforms.
 */
package com.tools.ad.ui.crad.view;

import android.content.Context;
import android.support.annotation.NonNull;

import com.hm.adsui.card.SmallNativeAdCardView;
import com.smart.MessageIds;

public class UnderImageCardView extends SmallNativeAdCardView {

    public UnderImageCardView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return MessageIds.Layout.ad_under_image_card_layout;
    }
}
