package com.pridefen.ads.enums;

/** The SDK's messages about one request, handled by its AdMessenger. */
public enum CTMsgEnum {
    /**
     * Each constant is one message about a request, sent through RequestHolder.sendAdMsg.
     */
    MSG_ID_AD_CLICKED,
    MSG_ID_VIDEO_START,
    MSG_ID_VIDEO_PRELOAD_FAILED,
    MSG_ID_NATIVE_VIDEO_FAILED,
    MSG_ID_VIDEO_VAST_START
}
