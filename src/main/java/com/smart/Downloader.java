package com.smart;

/**
 * Downloads one item; it can be cancelled (the file goes) or stopped (the file stays, to resume).
 */
public interface Downloader {

    interface Listener<T extends DownloadItem> {
        /**
         * The downloaded count includes bytes from an earlier run. The total is -1 when the size
         * is unknown.
         */
        void onDownloadProgress(T item, long downloaded, long total);
    }

    void download(DownloadItem item) throws Exception;

    boolean isCancelled();

    boolean isStopped();

    void cancel();

    void stop();
}
