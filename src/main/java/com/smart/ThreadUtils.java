package com.smart;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Runs work on the main thread, or on one background thread.
 */
public final class ThreadUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** One thread, so background work runs in the order it was given. */
    private static final Executor BACKGROUND = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "background");
            // A daemon thread, so queued background work does not keep the JVM from exiting.
            thread.setDaemon(true);
            return thread;
        }
    });

    private ThreadUtils() {
    }

    /**
     * Runs on the main thread after the work already queued there.
     */
    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delay) {
        MAIN.postDelayed(runnable, delay);
    }

    /** Runs the work off the main thread. */
    public static void execute(Runnable runnable) {
        // Queued behind any earlier work, so a slow task delays every later one.
        BACKGROUND.execute(runnable);
    }
}
