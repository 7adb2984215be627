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

    public static void setPivotX(View view, float pivotX) {
        view.setPivotX(pivotX);
    }

    public static void setPivotY(View view, float pivotY) {
        view.setPivotY(pivotY);
    }

    public static void setScaleX(View view, float scaleX) {
        view.setScaleX(scaleX);
    }

    public static void setScaleY(View view, float scaleY) {
        view.setScaleY(scaleY);
    }

    public static void setRotation(View view, float rotation) {
        view.setRotation(rotation);
    }

    public static float getRotation(View view) {
        return view.getRotation();
    }
}
