/*
 * Adds a half-checked look to the pre-action check box by switching the button drawable between
 * two drawables read from XML. The two-flag setChecked either shows the half-checked drawable and
 * clears the real checked state, or shows the normal drawable and applies the checked flag. The
 * single-flag setChecked always clears the half-checked flag before delegating.
 */
package com.tools.cleanmaster.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.smart.AppResources;

public class CheckBoxThreeStates extends CheckBoxPreAction {
    private boolean halfChecked = false;

    private Drawable halfCheckedDrawable;
    private Drawable normalCheckedDrawable;

    private Drawable currentDrawable = null;

    public CheckBoxThreeStates(Context context) {
        // No attributes are loaded in this constructor, so both drawables stay null.
        super(context);
    }

    public CheckBoxThreeStates(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
    }

    public CheckBoxThreeStates(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(context, attrs);
    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }

        TypedArray ta = context.obtainStyledAttributes(attrs, AppResources.StyleableIds.CheckBoxThreeStates);
        int indexCount = ta.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int attr = ta.getIndex(i);

            // Only attributes present in the XML appear in this loop, so a missing drawable
            // attribute leaves its field null.
            if (attr == AppResources.StyleableIds.CheckBoxThreeStates_halfCheckedDrawble) {
                halfCheckedDrawable = ta.getDrawable(attr);
            }else if (attr == AppResources.StyleableIds.CheckBoxThreeStates_normalCheckedDrawble) {
                normalCheckedDrawable = ta.getDrawable(attr);
            }
        }
        ta.recycle();
    }

    public void setChecked(boolean checked, boolean halfChecked) {
        this.halfChecked = halfChecked;
        if (halfChecked) {
            if(currentDrawable != halfCheckedDrawable) {
                setButtonDrawable(halfCheckedDrawable);
            }
            if(isChecked()) {
                setChecked(false);
            }
        } else {
            if(currentDrawable != normalCheckedDrawable) {
                setButtonDrawable(normalCheckedDrawable);
            }
            setChecked(checked);
        }
    }

    @Override
    public void setChecked(boolean checked) {
        // Any direct check change leaves the half-checked state.
        halfChecked = false;
        super.setChecked(checked);
    }
}
