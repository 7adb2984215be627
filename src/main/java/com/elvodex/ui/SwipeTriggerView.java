package com.elvodex.ui;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.smart.DensityUtils;
import com.smart.SwipeController;
import com.tools.ad.manager.InnerHookManager;

/**
 * The thin strip at the bottom of a screen edge: a swipe from it opens the swipe menu.
 */
public class SwipeTriggerView extends LinearLayout {

    private final SlideSide side;
    private final SwipeController controller;
    private final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
    private final int slop;
    private float downX;
    private float downY;
    private boolean fired;

    public SwipeTriggerView(Context context, SlideSide side, SwipeController controller) {
        super(context);
        this.side = side;
        this.controller = controller;
        // A move farther than this, inward or upward, opens the menu.
        slop = DensityUtils.dpToPx(context, 16);
        layoutParams.width = DensityUtils.dpToPx(context, 12);
        layoutParams.height = DensityUtils.dpToPx(context, 160);
        layoutParams.gravity = Gravity.BOTTOM | (side == SlideSide.LEFT ? Gravity.LEFT : Gravity.RIGHT);
        layoutParams.format = PixelFormat.TRANSLUCENT;
        // The window is not focusable, so keys and the keyboard stay with the app below.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
    }

    public SlideSide getSide() {
        return side;
    }

    /** The strip's window, of the overlay type this device allows. */
    public WindowManager.LayoutParams getWindowParams() {
        return InnerHookManager.swipeTriggerViewHook(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                // Each new press may open the menu once again.
                fired = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw coordinates are used because the strip's own are relative to its tiny
                // window. The value is positive toward the middle of the screen for either side.
                float inward = side == SlideSide.LEFT ? event.getRawX() - downX : downX - event.getRawX();
                // Once fired, the rest of the press does nothing more.
                if (!fired && (inward > slop || downY - event.getRawY() > slop)) {
                    fired = true;
                    InnerHookManager.swipeShowHook(controller, side);
                }
                break;
            default:
                break;
        }
        // Consuming the down is what keeps the move events coming.
        return true;
    }
}
