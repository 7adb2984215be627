package com.smart;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Finishes the activity that registered it.
 */
public class CloseReceiver extends BroadcastReceiver {

    private final Activity activity;

    public CloseReceiver(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Every broadcast it gets finishes the activity, whatever its action.
        activity.finish();
    }
}
