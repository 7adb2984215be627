package com.smart;

import android.view.View;

import com.duapps.ad.DuNativeAd;

/**
 * A DU native ad shown as a row of the swipe menu's recent page.
 */
public class DuAdItem {

    private final DuNativeAd ad;
    /**
     * Only ever set, never cleared, so a row counts as shown from its first display on.
     */
    private boolean shown;

    public DuAdItem(DuNativeAd ad) {
        this.ad = ad;
    }

    public DuNativeAd getAd() {
        return ad;
    }

    public String getName() {
        return ad.getTitle();
    }

    /** An ad row cannot be removed. */
    public boolean isFixed() {
        return true;
    }

    public void registerView(View view) {
        // Registers the row's view with the ad, so touches on it go to the ad.
        ad.registerViewForInteraction(view);
    }

    public boolean isShown() {
        return shown;
    }

    public void markShown() {
        shown = true;
    }
}
