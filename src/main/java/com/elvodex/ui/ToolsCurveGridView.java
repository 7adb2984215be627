/*
 * Curved grid page subclass that changes only reset.
 */
package com.elvodex.ui;

import android.content.Context;
import android.util.AttributeSet;

public class ToolsCurveGridView extends CurveGridView {

    public ToolsCurveGridView(Context context) {
        super(context);
    }

    public ToolsCurveGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Empty body, so reset calls on this page do nothing.
     */
    @Override
    public void reset() {

    }

}
