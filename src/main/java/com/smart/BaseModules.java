package com.smart;

import android.content.Context;

/**
 * The modules an application builds for itself at start.
 */
public abstract class BaseModules {

    protected final Context context;

    /**
     * Kept for subclasses to build their modules with.
     */
    protected BaseModules(Context context) {
        this.context = context;
    }
}
