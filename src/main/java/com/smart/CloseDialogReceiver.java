package com.smart;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvodex.SwipeMgr;
import com.elvodex.ui.SlideMenuView;

/**
 * Closes the menu when the user goes home or to the recent apps.
 */
public class CloseDialogReceiver extends BroadcastReceiver {

    private final SlideMenuView view;

    public CloseDialogReceiver(SlideMenuView view) {
        this.view = view;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only a menu that is on screen makes SwipeMgr close; a broadcast that comes while the
        // menu is detached does nothing.
        if (view.isAttachedToWindow()) {
            SwipeMgr.getInstance().unregisterReceivers(true);
        }
    }
}
