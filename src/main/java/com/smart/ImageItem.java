package com.smart;

import java.io.File;

/**
 * One image of a folder: its file, the media store's thumbnail of it (null when there is none)
 * and its size in bytes. It starts not chosen.
 */
public class ImageItem extends TrashItem {

    public String path;

    public String thumbnailPath;

    public long size;

    public ImageItem(String path, long size) {
        super(false);
        this.path = path;
        this.size = size;
    }

    @Override
    public String getTitle() {
        // Only the last part of the path, e.g. "a.jpg" for /sdcard/DCIM/a.jpg.
        return new File(path).getName();
    }

    @Override
    public long getSize() {
        return size;
    }

    /** The image file. */
    @Override
    public ScanResultItem getEntry() {
        // A new entry on each call, carrying the file's path and size.
        return new ScanResultItem(TrashType.IMAGE_FILE, path, size, null, getTitle(), "");
    }
}
