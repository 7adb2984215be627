package com.smart;

/**
 * The app's fixed values.
 */
public final class AppConstants {

    /**
     * A literal of its own, apart from the Java package com.smart.
     */
    public static final String PACKAGE_NAME = "com.mobiexpertlab.smartclean";

    private AppConstants() {
    }
}
