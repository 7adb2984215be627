package com.pridefen.videoads.core;

import com.pridefen.videoads.model.NativeAdData;
import com.pridefen.videoads.vast.VideoInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The server's native video ads: {"code":0,"ads":[{title,desc,icon,image,button,rate,...,video}]}. */
public class NativeVideoAdResponse {

    private String errorMsg;
    private final List<NativeAdData> nativeAds = new ArrayList<>();

    public static NativeVideoAdResponse parse(String resp) {
        NativeVideoAdResponse response = new NativeVideoAdResponse();
        try {
            JSONObject json = new JSONObject(resp);
            // An error code does not stop the parse: ads sent alongside it are still read, so
            // check isError before using them.
            response.errorMsg = ResponseCodes.error(json);
            JSONArray ads = json.optJSONArray("ads");
            // A missing or non-array "ads" leaves the list empty without setting an error.
            for (int i = 0; ads != null && i < ads.length(); i++) {
                JSONObject ad = ads.optJSONObject(i);
                // Entries that are not objects, and ads without a video, stay as null. The list
                // then keeps the server's positions, and callers must skip the nulls.
                response.nativeAds.add(ad == null ? null : toAdData(ad));
            }
        } catch (JSONException e) {
            // Only the JSONObject constructor throws here, so after a parse failure the list is
            // always empty.
            response.errorMsg = "Invalid Data: " + e.getMessage();
        }
        return response;
    }

    /** An ad without a video to play is kept as null: it counts, but is invalid. */
    private static NativeAdData toAdData(JSONObject ad) {
        JSONObject video = ad.optJSONObject("video");
        // An empty video url counts as no video.
        if (video == null || video.optString("url").isEmpty()) {
            return null;
        }
        NativeAdData data = new NativeAdData();
        data.nativeData.title = ad.optString("title");
        data.nativeData.desc = ad.optString("desc");
        data.nativeData.iconUrl = ad.optString("icon");
        data.nativeData.imageUrl = ad.optString("image");
        data.nativeData.buttonStr = ad.optString("button");
        data.nativeData.rate = ad.optString("rate");
        data.nativeData.offerType = ad.optInt("offer_type");
        data.nativeData.choicesLinkUrl = ad.optString("choices_link");
        data.setOrientation(ad.optInt("orientation"));
        data.setVideo(new VideoInfo(video.optString("url"), video.optInt("width"), video.optInt("height")));
        return data;
    }

    public boolean isError() {
        return errorMsg != null;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public List<NativeAdData> getNativeAds() {
        return nativeAds;
    }

    public NativeAdData getFirstNativeAd() {
        return nativeAds.isEmpty() ? null : nativeAds.get(0);
    }
}
