package com.tools.cleanmaster.ui.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;

import com.smart.TitleBuilder;
import com.tools.cleanmaster.CleanApplication;

/**
 * A single screen that handles the application's messages and its own in handleMessage; its
 * title bar's back button goes back. Home and recent-apps presses reach onHomePressed and
 * onRecentAppsPressed.
 */
public class SingleActivity extends BaseActivity implements TitleBuilder.TitleListener {

    protected CleanApplication app;

    /** The system closes its dialogs for a home or recent-apps press, with the key as reason. */
    private final BroadcastReceiver systemKeyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String reason = intent.getStringExtra("reason");
            if ("homekey".equals(reason)) {
                onHomePressed();
            } else if ("recentapps".equals(reason)) {
                onRecentAppsPressed();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = application;
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity. Dropping either half leaves it registered or throws on unregister.
        registerReceiver(systemKeyReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(systemKeyReceiver);
        super.onDestroy();
    }

    protected void onHomePressed() {
    }

    protected void onRecentAppsPressed() {
    }

    @Override
    public void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
        // Runs after the base class has dispatched the message, so subclasses see every message
        // once that handling is done.
        handleMessage(msg);
    }

    public void handleMessage(Message msg) {
    }

    /** The page is going away for good. */
    public void onPageExit() {
    }

    @Override
    protected void onPauseExtra() {
        super.onPauseExtra();
        // Only a pause that is part of finishing calls onPageExit. A plain move to the background
        // does not.
        if (isFinishing()) {
            onPageExit();
        }
    }

    @Override
    public void onTitleBack() {
        onBackPressed();
    }
}
