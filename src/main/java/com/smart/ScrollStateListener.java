package com.smart;

import com.elvodex.ui.CurveGridView;
import com.elvodex.ui.SlideMenuView;

/**
 * While the favourites page is busy (editing or animating), the page names stay put.
 */
public class ScrollStateListener implements CurveGridView.OnScrollStateListener {

    private final SlideMenuView view;

    public ScrollStateListener(SlideMenuView view) {
        this.view = view;
    }

    @Override
    public void onScrollStateChanged(CurveGridView grid, boolean busy) {
        // Locked while busy and freed again once the grid reports it is idle.
        SlideMenuView.setInstructLocked(view, busy);
    }
}
