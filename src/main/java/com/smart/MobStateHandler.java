package com.smart;

import android.content.Intent;

/**
 * A part of the background service: it gets every start request and the service's end. It has a
 * public constructor that takes the AMApplication.
 */
public interface MobStateHandler {
    /**
     * Called once for each start request, with the intent of that start and its start id.
     */
    void handleServiceRequest(Intent intent, int startId);

    void handleServiceExit();
}
