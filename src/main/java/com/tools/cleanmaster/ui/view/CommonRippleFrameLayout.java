/*
 * Container built on CommonInfoView that draws a RippleHelper effect, wired the same way as the
 * ripple button: XML attributes set the radius and colors, touch, size and draw calls are
 * forwarded to the helper, and clicks first try to start a ripple.
 */
package com.tools.cleanmaster.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.hm.base.android.ui.view.CommonInfoView;
import com.smart.AppResources;
import com.smart.RippleHelper;
import com.tools.cleanmaster.CleanApplication;

public class CommonRippleFrameLayout extends CommonInfoView<CleanApplication> {
    private RippleHelper ripple;

    public CommonRippleFrameLayout(Context context) {
        this(context, null);
    }

    public CommonRippleFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initRipple(context, attrs);
    }

    public CommonRippleFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initRipple(context, attrs);
    }

    private void initRipple(Context context, AttributeSet attrs) {
        // Container views skip onDraw by default; without this the ripple would never be painted.
        this.setWillNotDraw(false);

        ripple = new RippleHelper(this);
        TypedArray a = context.obtainStyledAttributes(attrs, AppResources.StyleableIds.Ripple);
        int rippleCornerRadius = a.getDimensionPixelSize(AppResources.StyleableIds.Ripple_rippleCornerRadius, 0);
        int rippleBackground = a.getColor(AppResources.StyleableIds.Ripple_rippleBackground, 0x09000000);
        int rippleColor = a.getColor(AppResources.StyleableIds.Ripple_rippleColor, 0x80000000);
        ripple.setCornerRadius(rippleCornerRadius);
        ripple.setBackgroundColor(rippleBackground);
        ripple.setRippleColor(rippleColor);
        a.recycle();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch event reaches the helper before normal handling decides the return value.
        ripple.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Painted before super so the ripple sits under the content drawn afterwards.
        ripple.onDraw(canvas);
        super.onDraw(canvas);
    }

    @Override
    public boolean performClick() {
        // Starting a ripple consumes the click: super.performClick, and so the click listener, is
        // skipped here.
        if (ripple.canPerformRipple()) {
            ripple.startRipple();
            return true;
        }
        return super.performClick();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Passes the new size so the helper can fit its ripple to the view.
        ripple.onSizeChanged(w, h);
    }
}
