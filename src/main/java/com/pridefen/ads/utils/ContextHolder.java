package com.pridefen.ads.utils;

import android.content.Context;

/** The application context the SDK works in, kept by its entry points. */
public class ContextHolder {

    /**
     * Volatile, so a context set on one thread is seen on others.
     */
    private static volatile Context sContext;

    /** Keeps the application context of the given one, so no Activity is held. */
    public static void setGlobalAppContext(Context context) {
        sContext = context.getApplicationContext();
    }

    /**
     * Null until an entry point, such as the CTVideo constructor, has set it.
     */
    public static Context getGlobalAppContext() {
        return sContext;
    }
}
