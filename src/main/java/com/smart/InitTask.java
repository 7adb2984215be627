package com.smart;

import com.elvodex.SwipeMgr;

/**
 * Brings the swipe triggers up, on the main thread, when the feature is on.
 */
public class InitTask implements Runnable {

    private final SwipeMgr mgr;

    public InitTask(SwipeMgr mgr) {
        this.mgr = mgr;
    }

    @Override
    public void run() {
        // The setting is read when the task runs, not when it is made, so a switch made in between
        // still counts.
        if (Config.getInstance(mgr.getContext()).isEnabled()) {
            SwipeMgr.getController(mgr).start();
        }
    }
}
