package com.pridefen.videoads.model;

import com.pridefen.image.ImageLoader;

import org.json.JSONObject;

/** A creative the SDK caches: a video or an image of an ad. Two with one cid are the same. */
public class CreativeVO {

    public enum CreativeType {
        mp4, jpg, png, gif, webp, unknown;

        /**
         * Case is ignored: "MP4" is mp4. Null or any other name is unknown.
         */
        static CreativeType of(String name) {
            for (CreativeType type : values()) {
                if (type.name().equalsIgnoreCase(name)) {
                    return type;
                }
            }
            return unknown;
        }
    }

    private final String cid;
    private final String url;
    private final CreativeType type;

    public CreativeVO(String cid, String url, String type) {
        this.cid = cid;
        this.url = url;
        this.type = CreativeType.of(type);
    }

    /** {cid,type,url}; null without a cid. */
    public static CreativeVO fromJson(JSONObject json) {
        // A null json, as from optJSONObject on a missing key, also gives null, so callers can
        // pass that result straight in.
        if (json == null || json.optString("cid").isEmpty()) {
            return null;
        }
        return new CreativeVO(json.optString("cid"), json.optString("url"), json.optString("type"));
    }

    public String getCid() {
        return cid;
    }

    public String getUrl() {
        return url;
    }

    public CreativeType getType() {
        return type;
    }

    /** The file it is cached in: a video under its cid, an image in the image loader's cache. */
    public String getFileName() {
        // Only mp4 is named by its cid. Every other type, unknown included, takes the image
        // cache's name for its url.
        return type == CreativeType.mp4 ? cid : ImageLoader.cacheFileName(url);
    }

    @Override
    public boolean equals(Object o) {
        // Identity is the cid alone, with url and type ignored. hashCode agrees, so a set holds
        // one creative per cid.
        return o instanceof CreativeVO && cid.equals(((CreativeVO) o).cid);
    }

    @Override
    public int hashCode() {
        return cid.hashCode();
    }

    @Override
    public String toString() {
        return cid + "(" + type + ")";
    }
}
