package com.pridefen.multidownload.service;

import com.pridefen.multidownload.entitis.FileInfo;

/** The steps of one download, called on the main thread. */
public interface DownloadCallback {
    void onStart(FileInfo fileInfo);

    /**
     * Carries no count of its own; the progress is read from fileInfo.getFinished().
     */
    void onProgress(FileInfo fileInfo);

    void onSuccess(FileInfo fileInfo);

    void onFailure(FileInfo fileInfo);
}
