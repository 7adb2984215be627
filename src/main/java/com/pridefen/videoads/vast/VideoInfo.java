package com.pridefen.videoads.vast;

import java.io.Serializable;

/** A video's media: where it is and its size in pixels (0 when unknown). */
public class VideoInfo implements Serializable {

    private final String url;
    /**
     * Width and height are 0 when unknown; VideoPlayerView uses them only when both are above 0.
     */
    private final int width;
    private final int height;

    public VideoInfo(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
