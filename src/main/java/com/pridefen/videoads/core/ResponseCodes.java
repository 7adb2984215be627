package com.pridefen.videoads.core;

import org.json.JSONObject;

/** Reads the ad server's status: "code" 0 is success, anything else fails with "msg". */
class ResponseCodes {

    static String error(JSONObject json) {
        // A missing or non-number code reads as -1 and fails: {"code":5} without "msg" gives "code
        // 5".
        int code = json.optInt("code", -1);
        return code == 0 ? null : json.optString("msg", "code " + code);
    }
}
