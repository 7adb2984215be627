package com.smart;

import com.elvodex.SwipeMgr;

/**
 * Turns the swipe feature on or off on the main thread.
 */
public class SetOpenTask implements Runnable {

    private final SwipeMgr mgr;
    private final boolean open;

    public SetOpenTask(SwipeMgr mgr, boolean open) {
        this.mgr = mgr;
        this.open = open;
    }

    @Override
    public void run() {
        // The task does not switch threads; it runs wherever it is posted.
        mgr.setSwipeOpen(open);
    }
}
