package com.smart;

/**
 * A video file, with its running time as shown ("3:05"), or "" when it is not known.
 */
public class VideoItem extends FileItem {

    /**
     * Kept as display text, so it cannot be compared as a time.
     */
    public String duration;

    public VideoItem(String path, long size, String duration) {
        super(path, size);
        this.duration = duration;
    }
}
