/*
 * Lets a right swipe on a chosen touch view slide the parent ViewGroup's content off to the right
 * and then report that the slide has finished. onTouch scrolls the parent by each horizontal move
 * once the drag passes the touch slop. On release it either scrolls out when the drag is past a
 * third of the width, or scrolls back. The Scroller animates both, and computeScroll applies each
 * step and calls SlidingFinishListener when a scroll-out ends. ScrollView and AbsListView touch
 * views still get their events, and a list gets a cancel once a horizontal slide starts.
 * setTouchView and a layout pass, which sets parentView and width, must come before any touch.
 */
package com.tools.cleanmaster.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Scroller;

public class SlideBackLayout extends RelativeLayout implements View.OnTouchListener {
	/**
	 * The x and y fields are raw screen coordinates.
	 */
	private int lastX;
	private int width;
	/**
	 * The parent is what scrolls; a negative scrollX moves its content to the right.
	 */
	private ViewGroup parentView;
	private SlidingFinishListener slidingFinishListener;
	private Scroller scroller;
	/**
	 * Set on release when the drag passed the threshold; computeScroll fires the finish listener
	 * only when it is set.
	 */
	private boolean shouldFinish;

	private View touchView;
	private int downX;
	private int lastY;
	private int downY;
	/**
	 * Set once a mostly horizontal drag goes past the slop, and cleared on release.
	 */
	private boolean moved;
	private int touchSlop;

	public SlideBackLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SlideBackLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		scroller = new Scroller(context, new AccelerateDecelerateInterpolator());
	}

	public interface SlidingFinishListener {
		public void onSlidingFinish();
	}

	public void setOnSlidingFinishListener(
			SlidingFinishListener slidingFinishListener) {
		this.slidingFinishListener = slidingFinishListener;
	}

	public void setTouchView(View touchView) {
		this.touchView = touchView;
		// Replaces any touch listener the view already had.
		touchView.setOnTouchListener(this);
	}

	public View getTouchView() {
		return touchView;
	}

	/**
	 * Ends at −width + 1: with width 1080 and scrollX −400, dx is 680, so the scroll moves by −679
	 * to −1079. It uses the Scroller's default duration.
	 */
	private void scrollOut() {
		int dx = width + parentView.getScrollX();
		scroller.startScroll(parentView.getScrollX(), 0, -dx + 1, 0);
		postInvalidate();
	}

	/**
	 * Returns to scrollX 0, taking one millisecond per pixel: 300 px takes 300 ms.
	 */
	private void scrollBack() {
		int dx = -parentView.getScrollX();
		scroller.startScroll(parentView.getScrollX(), 0, dx, 0, Math.abs(dx));
		postInvalidate();
	}

	private boolean isListView() {
		if (touchView instanceof AbsListView) {
			return true;
		}
		return false;
	}



	private boolean isScrollView() {
		if (touchView instanceof ScrollView) {
			return true;
		}
		return false;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Parent and width are refreshed only when the layout bounds change.
		if (changed) {
			parentView = (ViewGroup) getParent();
			width = getWidth();
		}
	}

	public boolean onTouch(final View v, MotionEvent event) {
		int x = 0, deltaX = 0, y = 0;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Raw coordinates are used because scrolling the parent moves the view on screen,
			// which would shift view-local coordinates.
			x = (int) event.getRawX();
			lastX = x;
			y = (int) event.getRawY();
			lastY = y;
			downX = x;
			downY = y;
			break;
		case MotionEvent.ACTION_UP:
			moved = false;
			// finish once dragged past a third of the width, otherwise snap back
			if (parentView.getScrollX() <= -width / 3) {
				shouldFinish = true;
				scrollOut();
			} else {
				scrollBack();
				shouldFinish = false;
			}
			break;
		case MotionEvent.ACTION_MOVE:

			x = (int) event.getRawX();
			// A finger moving right gives a negative deltaX, and scrollBy with it moves the
			// content right.
			deltaX = lastX - x;
			lastX = x;

			y = (int) event.getRawY();
			int deltaY = lastY - y;
			lastY = y;

			// Compared against the down point, not the last event, so slow drags still add up.
			if ((Math.abs(x - downX) > touchSlop)
					&& (Math.abs(y - downY) < touchSlop)) {
				moved = true;

				// cancel the list's own touch handling while sliding
				if (isListView()) {
					MotionEvent cancelEvent = MotionEvent.obtain(event);
					int pointerIndex = event.getActionIndex();
					// The cancel keeps the pointer index, so the list stops its own press and
					// scroll handling.
					cancelEvent
							.setAction(MotionEvent.ACTION_CANCEL | pointerIndex << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
					v.onTouchEvent(cancelEvent);
				}
			}

			// The content follows the finger only while it is right of the down point. Scroll and
			// list views get true here, so they do not also scroll during the slide.
			if ((x - downX >= 0) && moved) {
				parentView.scrollBy(deltaX, 0);

				if ((isScrollView()) || (isListView())) {
					return true;
				}
			}
			break;
		default:
			break;
		}

		// Other events go to the scroll or list view's own handler; any other touch view has all
		// its events consumed here.
		if ((isScrollView()) || (isListView())) {
			return v.onTouchEvent(event);
		}

		return true;
	}

	/**
	 * Runs during drawing; each step scrolls the parent and posts another frame.
	 * computeScrollOffset still returns true on the step that finishes, so the listener fires
	 * once, on the last frame of a scroll-out.
	 */
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			parentView.scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
			if ((scroller.isFinished()) && (slidingFinishListener != null)
					&& (shouldFinish))
				slidingFinishListener.onSlidingFinish();
		}
	}
}
