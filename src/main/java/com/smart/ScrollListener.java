package com.smart;

import com.elvodex.ui.CurveGridView;
import com.elvodex.ui.SlideMenuView;

/**
 * Turns the page names with the favourites page while it turns.
 */
public class ScrollListener implements CurveGridView.OnScrollListener {

    private final SlideMenuView view;

    public ScrollListener(SlideMenuView view) {
        this.view = view;
    }

    @Override
    public void onScroll(CurveGridView grid, float angle) {
        // The page names follow the turn only while SlideMenuView reports touch disabled.
        if (!SlideMenuView.isTouchDisabled(view)) {
            return;
        }
        SlideMenuView.getInstructView(view).updateRotation(SlideMenuView.getCurrentIndex(view), angle);
    }
}
