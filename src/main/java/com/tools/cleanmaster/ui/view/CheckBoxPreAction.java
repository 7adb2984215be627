/*
 * Check box that can intercept a click before it toggles: when a listener is registered for the
 * pending direction, the click goes to that listener instead of changing the checked state.
 */
package com.tools.cleanmaster.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

public class CheckBoxPreAction extends CheckBox {
    public CheckBoxPreAction(Context context) {
        super(context);
    }

    public CheckBoxPreAction(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckBoxPreAction(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface OnPreActionListener {
        public void onPreAction();
    }

    private OnPreActionListener preCheckedListener = null;
    private OnPreActionListener preUncheckedListener = null;

    @Override
    public boolean performClick() {
        // Returning true without calling super means the box does not toggle and no click listener
        // runs, so the state changes only if the onPreAction handler sets it.
        if (!this.isChecked() && preCheckedListener != null) {
            preCheckedListener.onPreAction();
            return true;
        } else if (this.isChecked() && preUncheckedListener != null) {
            preUncheckedListener.onPreAction();
            return true;
        }
        return super.performClick();
    }

    public void setOnPreCheckedListener(OnPreActionListener onPreCheckedListener) {
        preCheckedListener = onPreCheckedListener;
    }

    private void setOnPreUnCheckedListener(OnPreActionListener onPreUncheckedListener) {
        preUncheckedListener = onPreUncheckedListener;
    }
}
