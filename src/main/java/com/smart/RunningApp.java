package com.smart;

import android.graphics.drawable.Drawable;

/**
 * An app that runs in the background.
 */
public class RunningApp {
    public String packageName;
    public String label;
    public Drawable icon;
    /**
     * The pid of the process the package was found in; packages may share it.
     */
    public int pid;
}
