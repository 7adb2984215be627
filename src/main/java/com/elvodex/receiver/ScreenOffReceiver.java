package com.elvodex.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvodex.SwipeMgr;

/**
 * Closes the swipe menu when the screen goes off.
 */
public class ScreenOffReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Every broadcast this receiver gets closes the menu. The intent is not checked.
        SwipeMgr.getInstance().unregisterReceivers(true);
    }
}
