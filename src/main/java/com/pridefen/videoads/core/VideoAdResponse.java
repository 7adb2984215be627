package com.pridefen.videoads.core;

import com.pridefen.ads.core.RequestHolder;
import com.pridefen.videoads.model.VideoAdVO;

import org.json.JSONException;
import org.json.JSONObject;

/** The server's rewarded ad for a slot: {"code":0,"ad":{...}}. */
public class VideoAdResponse {

    private String errorMsg;
    private VideoAdVO videoAdVO;

    /** The ad is tied to the requested slot, so its next preload goes to the same one. */
    public static VideoAdResponse parse(String resp, RequestHolder holder) {
        VideoAdResponse response = new VideoAdResponse();
        try {
            JSONObject json = new JSONObject(resp);
            response.errorMsg = ResponseCodes.error(json);
            JSONObject ad = json.optJSONObject("ad");
            // The ad is read only on success. A missing ad, or one with no playable video, leaves
            // videoAdVO null without an error message.
            if (response.errorMsg == null && ad != null) {
                response.videoAdVO = VideoAdVO.fromJson(ad, holder.getPlacement());
            }
        } catch (JSONException e) {
            // Only the constructor throws here, so text that is not JSON always leaves videoAdVO
            // null.
            response.errorMsg = "Invalid Data: " + e.getMessage();
        }
        return response;
    }

    public boolean isError() {
        return errorMsg != null;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    /** Null when the answer held no playable ad. */
    public VideoAdVO getVideoAdVO() {
        return videoAdVO;
    }
}
