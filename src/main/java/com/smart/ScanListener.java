package com.smart;

/**
 * Hears the end of a {@link TrashScanner#clean} on the main thread.
 */
public interface ScanListener {

    /**
     * The clean has ended; no result comes with this call.
     */
    void onComplete();
}
