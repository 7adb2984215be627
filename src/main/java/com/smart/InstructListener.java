package com.smart;

import com.elvodex.SwipeMgr;
import com.elvodex.ui.SlideMenuView;

/**
 * The swipe menu's corner: the close button closes the menu, a page name turns to that page.
 */
public class InstructListener {

    private static final long TURN_MS = 200;

    private final SlideMenuView view;

    public InstructListener(SlideMenuView view) {
        this.view = view;
    }

    public void onClose() {
        SwipeMgr.getInstance().unregisterReceivers(true);
    }

    public void onIndexClick(int index) {
        // A tap is ignored while touch is disabled or the menu is locked.
        if (SlideMenuView.isTouchDisabled(view) || SlideMenuView.isLocked(view)) {
            return;
        }
        int direction = SlideMenuView.computeDirection(view, SlideMenuView.getCurrentIndex(view), index);
        // A direction of 12 leaves the menu where it is. Direction 10 snaps towards 90 degrees and
        // any other towards -90, over TURN_MS.
        if (direction != 12) {
            SlideMenuView.setDirection(view, direction);
            SlideMenuView.animateSnap(view, 0f, direction == 10 ? 90f : -90f, direction, TURN_MS);
        }
    }
}
