package com.smart;

/**
 * The kinds of file the deep clean lists one by one.
 */
public enum FileType {
    /** A video file. */
    VIDEO_FILE,
    /** A file of at least {@link DeepScanner#LARGE_FILE_SIZE} bytes that is not an image or a video. */
    LARGE_FILE
}
