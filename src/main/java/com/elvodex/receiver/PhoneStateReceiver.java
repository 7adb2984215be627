package com.elvodex.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.elvodex.SwipeMgr;

/**
 * Closes the swipe menu when a call rings or starts.
 */
public class PhoneStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        // Any state but idle closes the menu, so both ringing and off-hook do. A missing state
        // counts as not idle.
        if (!TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
            SwipeMgr.getInstance().unregisterReceivers(true);
        }
    }
}
