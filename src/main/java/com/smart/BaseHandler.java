package com.smart;

import android.os.Handler;
import android.os.Looper;

/**
 * A handler on the main thread that an application core hands its messages to.
 */
public class BaseHandler extends Handler {

    public BaseHandler() {
        // Tied to the main looper, so messages are handled on the main thread whichever thread
        // built the handler.
        super(Looper.getMainLooper());
    }
}
