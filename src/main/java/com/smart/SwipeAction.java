package com.smart;

/**
 * Turning the swipe feature on: it needs the permission to draw over other apps.
 */
public class SwipeAction extends DefaultRationale {

    public SwipeAction() {
        // Passes only the rationale's text; the rest comes from DefaultRationale.
        super(R.string.swipe_permission_rationale);
    }
}
