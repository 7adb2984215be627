package com.elvodex.ui;

/**
 * The screen edge the swipe menu opens from.
 */
public enum SlideSide {
    /**
     * Views lay out for LEFT, and for RIGHT they mirror every x across their width.
     */
    LEFT,
    RIGHT
}
