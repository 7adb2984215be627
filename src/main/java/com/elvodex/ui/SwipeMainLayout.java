/*
 * Root frame layout that offers the back key to a settable BackHandler before normal dispatch. If
 * no handler is set, or the handler declines, the event behaves as in a plain FrameLayout.
 */
package com.elvodex.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.smart.BackHandler;

public class SwipeMainLayout extends FrameLayout{
	
	private BackHandler backHandler;

	public SwipeMainLayout(Context context) {
		super(context);
	}

	public SwipeMainLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SwipeMainLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SwipeMainLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	public void setBackHandler(BackHandler backHandler) {
		this.backHandler = backHandler;
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_DOWN) {
			return super.dispatchKeyEvent(event);
		}
		// Only the first, non-cancelled press-down reaches the handler; a true result consumes it.
		if (event.getRepeatCount() == 0 && !event.isCanceled() && backHandler != null && backHandler.handleBack()) {
			return true;
		}
		return super.dispatchKeyEvent(event);
	}
}
