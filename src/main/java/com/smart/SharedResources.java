package com.smart;

/**
 * Resource ids by name, as the app's code reads them.
 */
public final class SharedResources {

    private SharedResources() {
    }

    public static final class Drawables {
        /**
         * The field's name matches the drawable resource's name as spelled, so renaming one means
         * renaming the other.
         */
        public static final int defualt_icon_fullscreen = R.drawable.defualt_icon_fullscreen;
    }
}
