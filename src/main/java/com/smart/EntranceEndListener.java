package com.smart;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.elvodex.ui.SlideMenuView;

/**
 * When a page has snapped, the page it turned to becomes the current one.
 */
public class EntranceEndListener extends AnimatorListenerAdapter {

    private final SlideMenuView view;

    public EntranceEndListener(SlideMenuView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Touch is off while the page snaps, so no drag starts on a page that is about to change.
        SlideMenuView.setTouchDisabled(view, true);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        int current = SlideMenuView.getCurrentIndex(view);
        int next = SlideMenuView.stepIndexOf(view, current, SlideMenuView.getDirection(view));
        // The last index is saved before the current one is replaced.
        SlideMenuView.setLastIndex(view, current);
        SlideMenuView.setCurrentIndex(view, next);
        SlideMenuView.setCurrentDragViewOf(view, SlideMenuView.getViews(view)[next]);
        SlideMenuView.resetNeighborsOf(view, SlideMenuView.getCurrentView(view), 12);
        SlideMenuView.getInstructView(view).setCurrentIndex(next);
        // Touch comes back only after the index, the drag view and the indicator point at the new
        // page.
        SlideMenuView.setTouchDisabled(view, false);
    }
}
