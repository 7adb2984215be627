package com.smart;

import android.animation.ValueAnimator;

import com.elvodex.ui.SlideMenuView;

/**
 * Turns the current page and its neighbour while a page snaps into place.
 */
public class EntranceUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    private final SlideMenuView view;
    /**
     * The direction is fixed when the snap starts and is passed with every frame's animated value.
     */
    private final int direction;

    public EntranceUpdateListener(SlideMenuView view, int direction) {
        this.view = view;
        this.direction = direction;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        SlideMenuView.rotateNeighborsOf(view, SlideMenuView.getCurrentView(view),
                (Float) animation.getAnimatedValue(), direction);
    }
}
