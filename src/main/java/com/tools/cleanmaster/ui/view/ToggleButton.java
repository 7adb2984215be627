package com.tools.cleanmaster.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The on/off switch of a settings row.
 */
public class ToggleButton extends android.widget.ToggleButton {

    /**
     * Both platform constructors are kept, so the switch can be made in code or inflated from XML.
     */
    public ToggleButton(Context context) {
        super(context);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
