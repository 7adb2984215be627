package com.smart;

import com.elvodex.ui.SlideMenuView;

/**
 * When a page has snapped, the page it turned to becomes the current one.
 */
public class EntranceEndListener implements Animator2.Listener {

    private final SlideMenuView view;

    public EntranceEndListener(SlideMenuView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator2 animation) {
        SlideMenuView.setTouchDisabled(view, true);
    }

    @Override
    public void onAnimationEnd(Animator2 animation) {
        int current = SlideMenuView.getCurrentIndex(view);
        int next = SlideMenuView.stepIndexOf(view, current, SlideMenuView.getDirection(view));
        SlideMenuView.setLastIndex(view, current);
        SlideMenuView.setCurrentIndex(view, next);
        SlideMenuView.setCurrentDragViewOf(view, SlideMenuView.getViews(view)[next]);
        SlideMenuView.resetNeighborsOf(view, SlideMenuView.getCurrentView(view), 12);
        SlideMenuView.getInstructView(view).setCurrentIndex(next);
        SlideMenuView.setTouchDisabled(view, false);
    }
}
