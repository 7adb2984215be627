package com.smart;

import android.view.View;

/**
 * Sets a view's transform properties.
 */
public final class ViewRotation {

    private ViewRotation() {
    }

    public static void setAlpha(View view, float alpha) {
        view.setAlpha(alpha);
    }
}
