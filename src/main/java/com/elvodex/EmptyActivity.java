/*
 * A blank activity whose lifetime is driven by one static flag. start sets the flag and launches
 * the activity in a new task. close clears the flag and broadcasts a package-scoped close action,
 * which the CloseReceiver registered in onCreate receives.
 */
package com.elvodex;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.smart.CloseReceiver;

public class EmptyActivity extends Activity{

    private BroadcastReceiver closeReceiver;
    /**
     * Shared by every instance; start and close each flip it, so repeated calls of either one do
     * nothing until the other has run.
     */
    private static boolean active;

    /**
     * Left empty so the back key does not dismiss the activity.
     */
    @Override
    public void onBackPressed() {
        
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If close ran before creation, the flag is already false, so the activity ends at once
        // instead of waiting for a broadcast it already missed.
        if(!active) {
            finish();
        } else {
            registerCloseReceiver();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterCloseReceiver();
    }
    
    private void registerCloseReceiver() {
        if(closeReceiver == null) {
            closeReceiver = new CloseReceiver(this);
        }
        registerReceiver(closeReceiver, new IntentFilter("com.elvodex.CLOSE_EMPTY"));
    }
    
    private void unregisterCloseReceiver() {
        // Still null when onCreate finished early, because nothing was registered in that case.
        if(closeReceiver != null) {
            unregisterReceiver(closeReceiver);
        }
    }
    
    public static void start(Context context) {
        if(active) {
            return;
        }
        active = true;
        Intent i = new Intent(context, EmptyActivity.class);
        // Needed because the caller may pass a context that is not an activity.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }
    
    public static void close(Context context) {
        if(!active) {
            return;
        }
        active = false;
        Intent i = new Intent("com.elvodex.CLOSE_EMPTY");
        // Limiting the broadcast to this package means only this app's receivers get the close
        // action.
        i.setPackage(context.getPackageName());
        context.sendBroadcast(i);
    }
}
