package com.pridefen.ads.core;

import android.support.annotation.Keep;

import com.pridefen.ads.vo.BaseVO;

/**
 * Why an ad request failed. Codes: "022" no network, "021" the ad server could not be reached
 * or had no ad to give.
 */
@Keep
public class CTError extends BaseVO {

    private final String code;
    private final String msg;

    public CTError(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        // Logged as "code: msg", for example "021: Invalid Data".
        return code + ": " + msg;
    }
}
