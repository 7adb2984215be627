package com.smart;

/**
 * One file of a deep-clean list: its path, its size in bytes and whether it is chosen.
 */
public class FileItem implements CleanItem {

    /**
     * Public fields. The list adapter reads selected to set each row's check box.
     */
    public boolean selected;

    public long size;

    public String path;

    public FileItem(String path, long size) {
        this.path = path;
        this.size = size;
    }
}
