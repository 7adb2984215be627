package com.smart;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.view.WindowManager;

import com.elvodex.SwipeMgr;

/**
 * Follows the screen for the swipe feature: its triggers go while the screen is off and come
 * back once the user unlocks. Also puts a page over the lock screen.
 */
public class ScreenHelper {

    private static ScreenHelper instance;

    private final Context context;
    private boolean started;

    private ScreenHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ScreenHelper getInstance(Context context) {
        // A different application context gets a new helper, whose started flag begins false
        // again.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new ScreenHelper(context);
        }
        return instance;
    }

    public void init() {
        // The receiver is registered once per helper; later calls do nothing.
        if (started) {
            return;
        }
        started = true;
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        // SCREEN_OFF only reaches receivers registered in code, not ones declared in the manifest.
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                    SwipeMgr.getInstance().pauseSwipe();
                } else {
                    SwipeMgr.getInstance().resumeSwipe();
                }
            }
        }, filter);
    }

    /** Shows the activity over the lock screen and turns the screen on, or leaves it under. */
    public static void showOnLockScreen(Activity activity, boolean show) {
        // From 8.1 on, the activity methods take the place of the window flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            activity.setShowWhenLocked(show);
            activity.setTurnScreenOn(show);
        } else if (show) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        }
    }
}
