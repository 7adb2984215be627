package com.smart;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Work that runs off the main thread and hands its result back on it.
 */
public abstract class BackgroundTask {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected abstract Object doInBackground(Object... args);

    protected void onPostExecute(Object result) {
    }

    public void execute(final Object... args) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final Object result = doInBackground(args);
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        onPostExecute(result);
                    }
                });
            }
        });
    }
}
