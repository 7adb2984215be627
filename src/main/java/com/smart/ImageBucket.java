package com.smart;

import java.util.ArrayList;
import java.util.List;

/**
 * A folder of images, as the media store groups them: its bucket id, its name, its images and
 * their total size and count, which the image pages keep in step as they delete.
 */
public class ImageBucket extends TrashItem {

    public String bucketId;

    public String title;

    public List<ImageItem> images = new ArrayList<>();

    public long size;

    /**
     * size and count are kept by hand, apart from images; whoever removes an image must lower
     * both.
     */
    public int count;

    public ImageBucket(String bucketId, String title) {
        super(false);
        this.bucketId = bucketId;
        this.title = title;
    }

    /** Adds an image and counts it. */
    void add(ImageItem image) {
        // Nothing checks for duplicates, so adding the same image twice counts it and its size
        // twice.
        images.add(image);
        size += image.size;
        count++;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public long getSize() {
        return size;
    }

    /** None: a folder is cleaned image by image, and the folder itself is kept. */
    @Override
    public ScanResultItem getEntry() {
        return null;
    }
}
