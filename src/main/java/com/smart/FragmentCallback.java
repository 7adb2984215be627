package com.smart;

import android.os.Message;

/**
 * A fragment that hears the application's messages through its fragment activity.
 */
public interface FragmentCallback {
    void dispatchMessage(Message message);
}
