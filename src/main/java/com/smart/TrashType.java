package com.smart;

/**
 * The kinds of trash the junk scan finds.
 */
public enum TrashType {
    /** An APK file whose app is installed at the same or a newer version, or that cannot be read. */
    APK_FILE,
    /** The Android/data/&lt;package&gt;/cache folder of an installed app. */
    APP_TRASH_FILE,
    /** The Android/data/&lt;package&gt; folder of an app that is no longer installed. */
    RESIDUAL_FILE,
    /** A folder of images, for the deep clean's image pages (an {@link ImageBucket}). */
    IMAGE_FILE
}
