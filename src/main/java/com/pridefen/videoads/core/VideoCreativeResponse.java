package com.pridefen.videoads.core;

import com.pridefen.videoads.model.CreativeVO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The server's creative list for a slot: {"code":0,"creatives":[{cid,type,url}...]}. */
public class VideoCreativeResponse {

    public List<CreativeVO> creatives = new ArrayList<>();
    private String errorMsg;

    public static VideoCreativeResponse parse(String resp) {
        VideoCreativeResponse response = new VideoCreativeResponse();
        try {
            JSONObject json = new JSONObject(resp);
            // Creatives are still read after an error code, so check isError first.
            response.errorMsg = ResponseCodes.error(json);
            JSONArray list = json.optJSONArray("creatives");
            for (int i = 0; list != null && i < list.length(); i++) {
                // Entries that are not objects or have no cid are dropped, not kept as null, so
                // positions need not match the server's list.
                CreativeVO creative = CreativeVO.fromJson(list.optJSONObject(i));
                if (creative != null) {
                    response.creatives.add(creative);
                }
            }
        } catch (JSONException e) {
            // Reached only when the body is not JSON, so creatives is then empty.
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
}
