/*
 * A LinearLayout that inflates the banner card layout and lets callers swap an ad view into its
 * am_ad_container slot. setAdContent relies on that layout having been inflated, which only the
 * single-argument constructor does.
 */
package com.tools.ad.ui.crad.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.smart.MessageIds;

public class AmBannerCardView extends LinearLayout {

    public AmBannerCardView(Context context) {
        super(context);
        inflateLayout(context);
    }

    public AmBannerCardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AmBannerCardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void inflateLayout(Context context) {
        // Inflating with a null parent means the layout root's own params are not applied; the
        // match-width, wrap-height params passed to addView are used instead.
        View view = LayoutInflater.from(context).inflate(MessageIds.Layout.ad_am_banner_card_layout, null);
        this.removeAllViews();
        this.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setAdContent(View child) {
        // The container must be a RelativeLayout in the inflated layout; any previous ad view is
        // removed first so it holds exactly one child.
        RelativeLayout container = (RelativeLayout) this.findViewById(MessageIds.Messages.am_ad_container);
        container.removeAllViews();
        container.addView(child);
    }
}
