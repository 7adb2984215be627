package com.smart;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one swipe menu row.
 */
public class MenuItemHolder {
    /**
     * Public fields, filled when a row view is made and reused with that view.
     */
    public ImageView icon;
    public TextView title;
    public ImageView deleteIcon;
    public ImageView adLabel;
    public boolean isDuAd;
}
