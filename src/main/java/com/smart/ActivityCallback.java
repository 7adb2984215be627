package com.smart;

import android.os.Message;

/**
 * A fragment that hears the application's messages through its activity.
 */
public interface ActivityCallback {
    /**
     * Called for each application message the activity passes on.
     */
    void dispatchMessage(Message message);
}
