package com.smart;

import android.graphics.drawable.Drawable;

/**
 * An app that runs in the background.
 */
public class RunningApp {
    public Drawable icon;
}
