package com.smart;

/**
 * One piece of trash: its kind and its size in bytes.
 */
public class TrashEntry {

    /**
     * The statistics add up this field per type, so it must be in bytes.
     */
    public TrashType type;

    public long size;

    public TrashEntry(TrashType type, long size) {
        this.type = type;
        this.size = size;
    }
}
