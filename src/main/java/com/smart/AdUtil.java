package com.smart;

/**
 * Tells an ad's network.
 */
public final class AdUtil {

    private AdUtil() {
    }

    private static boolean isType(Object ad, String... types) {
        // Anything that is not a BaseAd, null included, matches no network.
        if (!(ad instanceof BaseAd)) {
            return false;
        }
        for (String type : types) {
            // Calling equals on the constant means a null ad type matches nothing instead of
            // throwing.
            if (type.equals(((BaseAd) ad).getType())) {
                return true;
            }
        }
        return false;
    }

    public static boolean isFbAd(Object ad) {
        return isType(ad, "fb");
    }

    public static boolean isAmAd(Object ad) {
        // AdMob covers both "am" and "am_new".
        return isType(ad, "am", "am_new");
    }

    public static boolean isMpAd(Object ad) {
        return isType(ad, "mp");
    }

    /** Facebook and AdMob ads must show their corner badge. */
    public static boolean needsCorner(Object ad) {
        return isFbAd(ad) || isAmAd(ad);
    }
}
