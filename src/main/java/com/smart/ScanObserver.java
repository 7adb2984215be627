package com.smart;

/**
 * Hears one trash scan of a {@link TrashScanner}. onScanStart comes on the thread that made the
 * scanner, onScanProgress and onTrashFound on the scanner's own thread, onScanFinished on the
 * main thread.
 */
public interface ScanObserver {

    /**
     * The first call of a scan, before any progress.
     */
    void onScanStart();

    /**
     * @param path      the file or folder being looked at
     * @param percent   0 to 100
     * @param trashSize bytes of trash found so far
     */
    void onScanProgress(String path, int percent, long trashSize);

    void onTrashFound(TrashType type, long size);

    /** The scan ended, or was cancelled with a report; the scanner's result is then final. */
    void onScanFinished();
}
