package com.pridefen.multidownload.entitis;

import com.pridefen.multidownload.service.DownloadCallback;

import java.util.concurrent.atomic.AtomicLong;

/** One file to download: from where, to which name in which folder, and how. */
public class FileInfo {

    /**
     * Every setting is fixed at construction. Only the finished count changes afterwards.
     */
    private final String url;
    private final String fileName;
    private final String dirPath;
    private final int threadCount;
    private final int retryCount;
    private final boolean resume;
    private final DownloadCallback callback;
    /**
     * Atomic, because parts fetched on several threads add to it at the same time while
     * getFinished may be read.
     */
    private final AtomicLong finished = new AtomicLong();

    /**
     * @param threadCount at most this many parts are fetched at once, when the server takes ranges
     * @param retryCount  each part is tried again this many times after a failure
     * @param resume      a part tried again goes on from the bytes it has, instead of from its start
     */
    public FileInfo(String url, String fileName, String dirPath, int threadCount, int retryCount, boolean resume,
                    DownloadCallback callback) {
        this.url = url;
        this.fileName = fileName;
        this.dirPath = dirPath;
        this.threadCount = threadCount;
        this.retryCount = retryCount;
        this.resume = resume;
        this.callback = callback;
    }

    public String getUrl() {
        return url;
    }

    public String getFileName() {
        return fileName;
    }

    public String getDirPath() {
        return dirPath;
    }

    public int getThreadCount() {
        return threadCount;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public boolean isResume() {
        return resume;
    }

    public DownloadCallback getCallback() {
        return callback;
    }

    /** Bytes fetched so far. */
    public long getFinished() {
        return finished.get();
    }

    /**
     * Each add is atomic, so calls arriving together from several part threads lose no bytes.
     */
    public void addFinished(long bytes) {
        finished.addAndGet(bytes);
    }
}
