/*
 * Brief full-screen window that asks the system to dismiss the keyguard, then closes itself
 * through a delayed handler message. The message is sent 500 ms after creation, or 100 ms after
 * Home is pressed or the user leaves.
 */
package com.tools.cleanmaster.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.smart.AppResources;
import com.tools.cleanmaster.ui.base.SingleActivity;

public class DismissKeyguardActivity extends SingleActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Window window = getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		
		// This message drives finishing; handleMessage acts on it.
		sendEmptyMessageDelayed(AppResources.IdResources.msg_cleaner_smart_charging_dismiss_keyguard, 500);
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == AppResources.IdResources.msg_cleaner_smart_charging_dismiss_keyguard) {
			if (!isFinishing()) {
				// Several delayed copies may be pending (from creation, Home and leave hint), so
				// the rest are dropped; the isFinishing check keeps finish from being called
				// again.
				removeMessages(AppResources.IdResources.msg_cleaner_smart_charging_dismiss_keyguard);
				finish();
			}
		}
	}
	
	@Override
	protected void onRecentAppsPressed() {
		super.onRecentAppsPressed();
	}
	
	@Override
	protected void onHomePressed() {
		super.onHomePressed();
		
		// A shorter 100 ms delay closes the screen soon after Home.
		sendEmptyMessageDelayed(AppResources.IdResources.msg_cleaner_smart_charging_dismiss_keyguard, 100);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}
	
	@Override
	protected void onUserLeaveHint() {
		super.onUserLeaveHint();
		// Leaving the screen also schedules the close after 100 ms.
		sendEmptyMessageDelayed(AppResources.IdResources.msg_cleaner_smart_charging_dismiss_keyguard, 100);
	}
	
	// Touch input is not delivered to any view of this screen
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return false;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches reaching the activity itself are not consumed either.
		return false;
	}
}
