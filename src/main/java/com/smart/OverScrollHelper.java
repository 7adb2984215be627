package com.smart;

import android.view.MotionEvent;
import android.widget.AbsListView;

/**
 * Lets a list be pulled past its top or bottom edge; on release it springs back.
 */
public class OverScrollHelper {

    /**
     * A finger move of 10 px moves the list 5 px.
     */
    private static final float DRAG_RATIO = 0.5f;

    private final AbsListView list;
    private final boolean animateBack;
    private boolean forbidTop;
    private boolean forbidBottom;
    private float lastY;

    /** @param animateBack true to slide back on release, false to jump back */
    public OverScrollHelper(AbsListView list, boolean animateBack) {
        this.list = list;
        this.animateBack = animateBack;
    }

    public void setForbidOverScrollTop(boolean forbid) {
        forbidTop = forbid;
    }

    public void setForbidOverScrollBottom(boolean forbid) {
        forbidBottom = forbid;
    }

    public void onTouchDown(MotionEvent event) {
        // Must come before the moves, or the first dy is measured from an old y.
        lastY = event.getY();
    }

    /** Returns true when the move went into the overscroll. */
    public boolean onTouchMove(MotionEvent event) {
        // lastY is updated on every move, so dy is the step since the last event, not since touch
        // down.
        float dy = event.getY() - lastY;
        lastY = event.getY();
        float offset = list.getTranslationY();
        // Once the list is pulled (offset not 0), the pull goes on in both finger directions. A
        // new pull starts only at an edge that is not forbidden.
        boolean pullDown = offset > 0 || (dy > 0 && !forbidTop && atTop());
        boolean pullUp = offset < 0 || (dy < 0 && !forbidBottom && atBottom());
        if (!pullDown && !pullUp) {
            return false;
        }
        float next = offset + dy * DRAG_RATIO;
        // The clamp stops a pull down from crossing 0 into a pull up in one move. For example,
        // offset 6 with dy -20 gives -4, which is clamped to 0.
        if (pullDown) {
            next = Math.max(0, next);
        } else {
            next = Math.min(0, next);
        }
        list.setTranslationY(next);
        return true;
    }

    /** Returns true when the list was pulled and now goes back. */
    public boolean onTouchUp(MotionEvent event) {
        // At offset 0 there is nothing to undo, and the event is left to the list.
        if (list.getTranslationY() == 0) {
            return false;
        }
        if (animateBack) {
            // Slides back over 300 ms.
            list.animate().translationY(0).setDuration(300).start();
        } else {
            list.setTranslationY(0);
        }
        return true;
    }

    public void onTouchCancel(MotionEvent event) {
        // A cancel springs back the same way as a release.
        onTouchUp(event);
    }

    private boolean atTop() {
        // An empty list counts as at both edges. At the top means the first child is shown and
        // starts at or below the top padding.
        return list.getChildCount() == 0 || (list.getFirstVisiblePosition() == 0
                && list.getChildAt(0).getTop() >= list.getPaddingTop());
    }

    private boolean atBottom() {
        int count = list.getChildCount();
        // At the bottom means the last item is shown and ends at or above the bottom padding.
        return count == 0 || (list.getLastVisiblePosition() == list.getCount() - 1
                && list.getChildAt(count - 1).getBottom() <= list.getHeight() - list.getPaddingBottom());
    }
}
