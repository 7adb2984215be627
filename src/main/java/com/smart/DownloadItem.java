package com.smart;

/**
 * A file to download: from its url to its file path.
 */
public interface DownloadItem {
    long getId();

    String getUrl();

    /**
     * Missing parent directories are made by the downloader. An existing file here is taken as the
     * start of the download.
     */
    String getFilePath();

    /** The size in bytes, for the free space check. */
    long getSize();

    DownloadInfo getDownloadInfo();
}
