package com.smart;

/**
 * The kind of an ad: its network and format.
 */
public enum AdType2 {
    /**
     * Each name is written into analytics labels, so renaming a constant changes what is logged.
     */
    MP_NATIVE,
    DA_NATIVE,
    FB_NATIVE,
    AM_NATIVE,
    AM_NEW_NATIVE,
    AM_BANNER,
    AM_NEW_BANNER,
    MP_BANNER,
    AM_INTERSTITIAL,
    AM_NEW_INTERSTITIAL,
    MP_INTERSTITIAL,
    FT_INTERSTITIAL,
    FT_REWARD,
    AM_NEW_REWARD,
    BAT_NATIVE
}
