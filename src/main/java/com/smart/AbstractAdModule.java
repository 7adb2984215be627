package com.smart;

import android.os.Message;
import android.util.Log;

import com.hm.base.android.mob.AMApplication;

/**
 * A module that an application's module list names. The application makes it with
 * {@code (AMApplication, String id)}, inits and starts it, hands it every message and stops it.
 */
public abstract class AbstractAdModule {

    protected final AMApplication application;
    protected final String moduleId;

    public AbstractAdModule(AMApplication application, String moduleId) {
        this.application = application;
        this.moduleId = moduleId;
    }

    /**
     * Runs in this order. An exception from any step skips the rest and reaches the caller.
     */
    public final void init() throws Exception {
        onPreInit();
        onInit();
        onPostInit();
        onStart();
    }

    public final void stop() {
        try {
            // A failing onStop is only logged, so onDestroy still runs.
            onStop();
        } catch (Exception e) {
            Log.e(moduleId, "stop failed", e);
        }
        onDestroy();
    }

    public final void dispatchMessage(Message message) {
        handleMessage(message);
    }

    protected void handleMessage(Message message) {
    }

    protected void onPreInit() throws Exception {
    }

    protected void onInit() throws Exception {
    }

    protected void onPostInit() throws Exception {
    }

    protected void onStart() throws Exception {
    }

    protected void onStop() throws Exception {
    }

    public void onDestroy() {
    }
}
