package com.smart;

/**
 * The app's features as its screens reach them.
 */
public class ModuleManager {

    private final SwipeConfig swipeConfig = new SwipeConfig();

    public SwipeConfig getSwipeConfig() {
        return swipeConfig;
    }
}
