package com.smart;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Work that runs off the main thread and hands its result back on it: P the arguments, R the
 * result (Pr, the progress, is not reported).
 */
public abstract class BackgroundTask<P, Pr, R> {

    /**
     * A cached pool may give each task its own thread, so tasks run side by side in no set order.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected abstract R doInBackground(P... args);

    protected void onPostExecute(R result) {
    }

    public void execute(final P... args) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // If doInBackground throws, nothing is posted and onPostExecute never runs.
                final R result = doInBackground(args);
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        // Always runs on the main thread, with whatever result came back, null
                        // included.
                        onPostExecute(result);
                    }
                });
            }
        });
    }
}
