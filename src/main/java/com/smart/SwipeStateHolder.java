package com.smart;

import android.app.Application;

import com.elvodex.SwipeMgr;

/**
 * Turns the swipe feature on and off: the stored switch and the edge triggers follow each other.
 */
public class SwipeStateHolder {

    private static SwipeStateHolder instance;

    private final Application application;

    private SwipeStateHolder(Application application) {
        this.application = application;
    }

    public static void init(Application application) {
        // Replaces any earlier holder; getInstance returns null until init has run.
        instance = new SwipeStateHolder(application);
        // At startup the triggers come up only if the stored switch is on.
        if (Config.getInstance(application).isEnabled()) {
            SwipeMgr.getController(SwipeMgr.getInstance()).start();
        }
    }

    public static SwipeStateHolder getInstance() {
        return instance;
    }

    public void setOpen(boolean open) {
        // The switch is stored before the triggers move.
        Config.getInstance(application).setEnabled(open);
        SwipeController controller = SwipeMgr.getController(SwipeMgr.getInstance());
        if (open) {
            controller.start();
        } else {
            // The receivers go before the triggers stop.
            SwipeMgr.getInstance().unregisterReceivers(true);
            controller.stop();
        }
    }
}
