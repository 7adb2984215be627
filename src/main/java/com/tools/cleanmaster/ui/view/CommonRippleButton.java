/*
 * Button that draws a ripple effect through a RippleHelper: touch events, size changes and drawing
 * are forwarded to the helper, and a click first tries to start a ripple. The helper's corner
 * radius and colors come from XML attributes, with defaults when absent. Disabling the button also
 * dims it to 40% opacity.
 */
package com.tools.cleanmaster.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import com.smart.AppResources;
import com.smart.RippleHelper;

public class CommonRippleButton extends Button {
    private RippleHelper ripple;

    public CommonRippleButton(Context context) {
        this(context, null);
    }

    public CommonRippleButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        initRipple(context, attrs);
    }

    public CommonRippleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initRipple(context, attrs);
    }

    public CommonRippleButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initRipple(context, attrs);
    }

    private void initRipple(Context context, AttributeSet attrs) {
        // Keeps onDraw in the drawing pass so the ripple painted there is shown.
        this.setWillNotDraw(false);

        ripple = new RippleHelper(this);
        TypedArray a = context.obtainStyledAttributes(attrs, AppResources.StyleableIds.Ripple);
        int rippleCornerRadius = a.getDimensionPixelSize(AppResources.StyleableIds.Ripple_rippleCornerRadius, 0);
        // ARGB color defaults used when the attribute is missing.
        int rippleBackground = a.getColor(AppResources.StyleableIds.Ripple_rippleBackground, 0x09000000);
        int rippleColor = a.getColor(AppResources.StyleableIds.Ripple_rippleColor, 0x80000000);
        ripple.setCornerRadius(rippleCornerRadius);
        ripple.setBackgroundColor(rippleBackground);
        ripple.setRippleColor(rippleColor);
        a.recycle();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The helper sees every event first; the return value still comes from the normal button
        // handling.
        ripple.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawing the ripple before super puts it beneath the button's text.
        ripple.onDraw(canvas);
        super.onDraw(canvas);
    }

    @Override
    public boolean performClick() {
        // When a ripple starts, true is returned without calling super, so the base click
        // handling, including listener dispatch, does not run here.
        if (ripple.canPerformRipple()) {
            ripple.startRipple();
            return true;
        }
        return super.performClick();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Disabled buttons are drawn at 0.4 alpha, enabled ones fully opaque.
        setAlpha(enabled?1.0f:0.4f);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        ripple.onSizeChanged(w, h);
    }
}
