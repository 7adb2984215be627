/*
 * A ListView whose overscroll is handled by OverScrollHelper instead of the platform effect, which
 * is turned off. Touch events are routed to the helper, and when it reports that it consumed a
 * move or up event, the list's own handling of that event is skipped.
 */
package com.tools.cleanmaster.ui.view.oversroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import com.smart.OverScrollHelper;

public class OverScrollListView extends ListView {

	private OverScrollHelper overScrollHelper;

	public OverScrollListView(Context context) {
		// Delegates so that initOverScroll runs once on this path.
		this(context, null);
	}

	public OverScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);

		initOverScroll();
	}

	public OverScrollListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		initOverScroll();
	}

	private void initOverScroll() {
		setOverScrollMode(OVER_SCROLL_NEVER);
		overScrollHelper = new OverScrollHelper(this, true);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// The down event is fed from the intercept step, which sees it even when a child view
			// handles the touch.
			overScrollHelper.onTouchDown(ev);
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			if (overScrollHelper.onTouchMove(ev)) {
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
			if (overScrollHelper.onTouchUp(ev)) {
				return true;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_OUTSIDE:
			// Falls through to default, so the list still gets the cancel after the helper is
			// told.
			overScrollHelper.onTouchCancel(ev);
		default:
			break;
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * 禁止顶部过滚动
	 */
	public void setForbidOverScrollTop(boolean forbidTop) {
		overScrollHelper.setForbidOverScrollTop(forbidTop);
	}

	/**
	 * 禁止底部过滚动
	 */
	public void setForbidOverScrollBottom(boolean forbidBottom) {
		overScrollHelper.setForbidOverScrollBottom(forbidBottom);
	}
}
