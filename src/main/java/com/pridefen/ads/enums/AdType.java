package com.pridefen.ads.enums;

/** What a request asks the ad server for. */
public enum AdType {
    /** A full-screen rewarded video and its creatives. */
    REWARD_VIDEO,
    /** A native video ad the host lays out itself. */
    VIDEO
}
