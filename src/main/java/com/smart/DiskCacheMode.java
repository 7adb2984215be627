package com.smart;

/**
 * What ImageLoader keeps on disk: nothing, or the downloaded source bytes of a remote image.
 */
public enum DiskCacheMode {
    NONE,
    /**
     * Only remote images have bytes to keep here.
     */
    SOURCE
}
