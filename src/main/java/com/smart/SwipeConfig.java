package com.smart;

/**
 * Whether the swipe feature is on, as the settings show and change it.
 */
public class SwipeConfig {

    public boolean isSwipeEnabled() {
        return Config.getInstance().isEnabled();
    }

    public void setSwipeEnabled(boolean enabled) {
        // Goes through SwipeStateHolder, which stores the switch and moves the triggers with it.
        SwipeStateHolder.getInstance().setOpen(enabled);
    }
}
