package com.smart;

/**
 * The swipe menu's DU ad: its placement, and the sid the app gives.
 */
public final class SwipeAdConfig {

    public static final int PLACEMENT_ID = 10001;

    /**
     * Zero until the app sets it.
     */
    public static int sid;

    private SwipeAdConfig() {
    }
}
