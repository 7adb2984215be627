/*
 * Holds the data for one native video ad (title, description, icon URL, orientation, size, video
 * info and landing URL) on top of the fields inherited from AdsNativeVO. Within this class only
 * orientation and video can be read back through getters; the other fields are set but never read
 * here. Being Serializable, serializing an instance also requires the VideoInfo it holds to be
 * serializable.
 */
package com.pridefen.videoads.model;

import com.pridefen.ads.vo.AdsNativeVO;
import com.pridefen.videoads.vast.VideoInfo;

import java.io.Serializable;

public class NativeAdData extends AdsNativeVO implements Serializable {
    private String title;
    private String description;
    private String iconUrl;
    private int orientation;
    private int width;
    private int height;
    private VideoInfo video;
    private String landingUrl;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public VideoInfo getVideo() {
        return video;
    }

    public void setVideo(VideoInfo video) {
        this.video = video;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
    }
}
