package com.smart;

/**
 * How often a download has been tried again.
 */
public class DownloadInfo {

    private int retryCount;

    public int getRetryCount() {
        return retryCount;
    }

    public void increaseRetryCount() {
        retryCount++;
    }

    /**
     * Sets the count directly, for example to 0 before a fresh round of retries.
     */
    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }
}
