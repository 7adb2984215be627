package com.tools.cleanmaster.cpucool.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Holds the CPU picture and the temperature card; the cooler turns it about its Y axis.
 */
public class CpuAnimatorLayout extends FrameLayout {

    public CpuAnimatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
