package com.smart;

import android.animation.ValueAnimator;

import com.elvodex.ui.SlideMenuView;

/**
 * Grows the menu's rings in as it opens.
 */
public class EntranceAnimListener implements ValueAnimator.AnimatorUpdateListener {

    private final SlideMenuView view;

    public EntranceAnimListener(SlideMenuView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        SlideMenuView.setScale(view, value);
        // The alpha follows the scale, clamped to 0..1, so it stays between 0 and 0x66 even when
        // the value overshoots. For example, 0.5 gives 51.
        SlideMenuView.getPaint(view).setAlpha((int) (0x66 * Math.min(1f, Math.max(0f, value))));
        view.invalidate();
    }
}
