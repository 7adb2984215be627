package com.tools.cleanmaster.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

/**
 * The loading overlay of a page: a spinner in the middle.
 */
public class LoadingInsideLayout extends FrameLayout {

    public LoadingInsideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout's own attributes are handed on to the spinner as well.
        addView(new ProgressBarView(context, attrs), new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
