package com.smart;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Finishes the brightness page once the new brightness has been applied.
 */
public class BrightnessHandler extends Handler {

    private final Activity activity;

    public BrightnessHandler(Activity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Only message 0 closes the page; all other messages are ignored.
        if (msg.what == 0) {
            activity.finish();
        }
    }
}
