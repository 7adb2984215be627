package com.pridefen.videoads.model;

import com.pridefen.ads.vo.BaseVO;

import org.json.JSONObject;

/**
 * A rewarded video ad: what the end card shows (ad info, content, rating, button) and how the
 * video plays (video config).
 */
public class VideoAdVO extends BaseVO {

    /**
     * Taken from the request, not from the server's JSON.
     */
    private String slotId;
    private float rating;
    private String buttonText;
    private AdInfo adInfo;
    private AdContent adContent;
    private VideoConfig videoConfig;

    /**
     * From the server's "ad" object: {title,description,icon,rating,button,button_color,
     * video_config:{orientation,terms_url,reward_name,reward_amount,video:{cid,type,url},
     * image:{cid,type,url,width,height}}}. Null when it has no video creative to play. A missing
     * button colour is the SDK's green, so the end card can always draw its button.
     */
    public static VideoAdVO fromJson(JSONObject ad, String slotId) {
        // A missing video_config, a missing video or cid, and an empty video url all give null,
        // which means no ad.
        JSONObject config = ad.optJSONObject("video_config");
        CreativeVO video = config == null ? null : CreativeVO.fromJson(config.optJSONObject("video"));
        if (video == null || video.getUrl().isEmpty()) {
            return null;
        }
        VideoAdVO vo = new VideoAdVO();
        vo.slotId = slotId;
        // A missing rating is 0.
        vo.rating = (float) ad.optDouble("rating", 0);
        vo.buttonText = ad.optString("button");
        vo.adInfo = new AdInfo(ad.optString("icon"), ad.optString("title"), ad.optString("description"));
        // The end card's image is one creative: cached as such, laid out with its size.
        JSONObject image = config.optJSONObject("image");
        // A missing image is allowed. fromJson then gives null, and the ad has no end card image.
        CreativeVO imageCreative = CreativeVO.fromJson(image);
        // image is non-null whenever imageCreative is. Width and height are read from it, and are
        // 0 when absent.
        vo.adContent = new AdContent(imageCreative == null ? null
                : new Image(imageCreative.getUrl(), image.optInt("width"), image.optInt("height")),
                ad.optString("button_color", "#4CAF50"));
        // The image creative may be null here, so code that caches both creatives has to skip it.
        vo.videoConfig = new VideoConfig(config.optInt("orientation"), config.optString("terms_url"), video,
                imageCreative, config.optString("reward_name"), config.optString("reward_amount"));
        return vo;
    }

    public String getSlotId() {
        return slotId;
    }

    public float getRating() {
        return rating;
    }

    public String getButtonText() {
        return buttonText;
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }

    public AdContent getAdContent() {
        return adContent;
    }

    public VideoConfig getVideoConfig() {
        return videoConfig;
    }

    public static class AdInfo {
        private final String iconUrl;
        private final String title;
        private final String description;

        AdInfo(String iconUrl, String title, String description) {
            this.iconUrl = iconUrl;
            this.title = title;
            this.description = description;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }
    }

    public static class AdContent {
        private final Image image;
        private final String buttonColor;

        AdContent(Image image, String buttonColor) {
            this.image = image;
            this.buttonColor = buttonColor;
        }

        /** The large image of the end card; null when the ad has none. */
        public Image getImage() {
            return image;
        }

        public String getButtonColor() {
            return buttonColor;
        }
    }

    /**
     * The sizes are the server's, 0 when absent, and are not checked against the file.
     */
    public static class Image {
        private final String url;
        private final int width;
        private final int height;

        Image(String url, int width, int height) {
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

    public static class VideoConfig {
        private final int orientation;
        private final String termsUrl;
        private final CreativeVO videoCreative;
        private final CreativeVO imageCreative;
        /**
         * Kept as the server's text, not parsed; a missing value is empty.
         */
        private final String rewardName;
        private final String rewardAmount;

        VideoConfig(int orientation, String termsUrl, CreativeVO videoCreative, CreativeVO imageCreative,
                    String rewardName, String rewardAmount) {
            this.orientation = orientation;
            this.termsUrl = termsUrl;
            this.videoCreative = videoCreative;
            this.imageCreative = imageCreative;
            this.rewardName = rewardName;
            this.rewardAmount = rewardAmount;
        }

        /** 2 plays the video in portrait, anything else in landscape. */
        public int getOrientation() {
            return orientation;
        }

        public String getTermsUrl() {
            return termsUrl;
        }

        public CreativeVO getVideoCreative() {
            return videoCreative;
        }

        /** The end card's image; null when the ad has none. */
        public CreativeVO getImageCreative() {
            return imageCreative;
        }

        public String getRewardName() {
            return rewardName;
        }

        public String getRewardAmount() {
            return rewardAmount;
        }
    }
}
