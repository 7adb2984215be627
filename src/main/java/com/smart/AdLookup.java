package com.smart;

/**
 * Picks the slot config to load among several: the first one the config has.
 */
public final class AdLookup {

    private AdLookup() {
    }

    public static AdItem selectAd(int[] ids) {
        // The ids are in priority order: the first one with a config wins. Null when none has one.
        for (int id : ids) {
            AdItem item = AdManager.getInstance().getAdItem(id);
            if (item != null) {
                return item;
            }
        }
        return null;
    }
}
