package com.smart;

/**
 * A large file, with the time it was last changed (milliseconds since 1970).
 */
public class LargeFileItem extends FileItem {

    /**
     * Not final, so it can be set after the item is made.
     */
    public long date;

    public LargeFileItem(String path, long size, long date) {
        super(path, size);
        this.date = date;
    }
}
