package com.smart;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * An item of the swipe menu: its name and icon, whether it can be removed, and what a tap does.
 */
public abstract class SwipeItem {

    public abstract String getName();

    public abstract Drawable getIcon();

    /** Fixed items cannot be removed in edit mode. */
    public boolean isFixed() {
        // Fixed by default; an item that can be removed must override this.
        return true;
    }

    public abstract void open(Context context);
}
