package com.pridefen.ads.vo;

import java.io.Serializable;

/** A native ad: the texts and images the host shows, as the ad server sent them. */
public class AdsNativeVO extends BaseVO {

    /**
     * Set from the start, so the fields can be filled without a null check.
     */
    public NativeData nativeData = new NativeData();

    /**
     * Serializable, or serializing the AdsNativeVO that holds it would fail.
     */
    public static class NativeData implements Serializable {
        public String iconUrl;
        public String title;
        public String imageUrl;
        public String desc;
        public String buttonStr;
        public String rate;
        public int offerType;
        public String choicesLinkUrl;
    }
}
