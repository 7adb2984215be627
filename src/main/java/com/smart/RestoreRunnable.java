package com.smart;

import com.elvodex.SwipeMgr;
import com.elvodex.ui.SlideMenuView;

/**
 * Closes the menu when another window has taken the focus.
 */
public class RestoreRunnable implements Runnable {

    private final SlideMenuView view;

    public RestoreRunnable(SlideMenuView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // If the menu's window has the focus again by now, the menu stays open.
        if (!view.hasWindowFocus()) {
            SwipeMgr.getInstance().unregisterReceivers(true);
        }
    }
}
