package com.hm.adsui.card;

import android.content.Context;

import com.smart.AdException;
import com.smart.AdWeightItem;
import com.smart.MpNativeAd;
import com.smart.R;

/**
 * A native ad card in the small card layout. An MP ad is laid out in the layout its scene gave
 * it, when it has one.
 */
public class SmallNativeAdCardView extends CommonNativeAdCardView {

    public SmallNativeAdCardView(Context context) {
        super(context);
    }

    public void bindAd(AdWeightItem item, MpNativeAd ad) throws AdException {
        // A null ad, or a layout id of 0, falls back to the small card layout. A null ad then
        // fails in bind with ERROR_NO_AD.
        int layoutId = ad != null && ad.getLayoutId() != 0 ? ad.getLayoutId() : getLayoutId();
        bind(item, ad, layoutId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.small_mp_card_layout;
    }
}
