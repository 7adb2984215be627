package com.pridefen.ads.enums;

/** Why a rewarded-video request is made. */
public enum VideoLoadType {
    /** First sync of the creative cache, before a preload. */
    INIT,
    /** Loading an ad to show. */
    PRELOAD,
    /** Sync of the creative cache after an ad played to its end, for the next ad. */
    COMPLETE
}
