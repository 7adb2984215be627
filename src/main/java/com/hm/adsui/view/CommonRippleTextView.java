/*
 * A text view that hands touch events and drawing to a RippleHelper, configured from the TBRipple
 * attributes for corner radius, background colour and ripple colour. Touches feed the helper,
 * onDraw lets it paint beneath the text, and performClick checks it first, so a click can go to
 * the ripple instead of straight to super.
 */
package com.hm.adsui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.smart.R;
import com.smart.RippleHelper;

public class CommonRippleTextView extends AppCompatTextView {
    private final RippleHelper rippleHelper;
    /**
     * Fallback background colour when the attribute is missing, in ARGB: black with alpha 0x09.
     */
    private int rippleBackgroundColor = 0x09000000;
    /**
     * Fallback ripple colour passed to the helper when TBRippleColor is not set in XML.
     */
    private int rippleColor = Integer.MIN_VALUE;

    public CommonRippleTextView(Context context) {
        this(context, null);
    }

    public CommonRippleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clears the will-not-draw flag so onDraw is still called and the helper gets a canvas to
        // paint on.
        setWillNotDraw(false);
        rippleHelper = new RippleHelper(this);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TBRipple);
        int cornerRadius = typedArray.getDimensionPixelSize(R.styleable.TBRipple_TBRippleCornerRadius, 0);
        int colorBackgroundRipple = typedArray.getColor(R.styleable.TBRipple_TBRippleBackground, rippleBackgroundColor);
        int colorForegroundRipple = typedArray.getColor(R.styleable.TBRipple_TBRippleColor, rippleColor);
        rippleHelper.setCornerRadius(cornerRadius);
        rippleHelper.setBackgroundColor(colorBackgroundRipple);
        rippleHelper.setRippleColor(colorForegroundRipple);
        // Recycled only after all three values are read, because a recycled TypedArray must not be
        // used again.
        typedArray.recycle();

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        rippleHelper.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawn before super so the ripple sits under the text rather than over it.
        rippleHelper.onDraw(canvas);
        super.onDraw(canvas);
    }

    @Override
    public boolean performClick() {
        // 波纹动画未结束时由辅助类延后处理点击
        if (rippleHelper.canPerformRipple()) {
            // Returning true here skips super.performClick, so the click listener is not called on
            // this path.
            rippleHelper.startRipple();
            return true;
        }

        return super.performClick();
    }
}
