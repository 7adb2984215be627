package com.smart;

import android.content.Context;

/**
 * Tells the user why a permission is needed before it is asked for; the user goes on or cancels.
 */
public interface RationaleAction<T> {
    /**
     * Call proceed or cancel once the user chooses; either ends the rationale.
     */
    void showRationale(Context context, T data, Runnable proceed, Runnable cancel);
}
