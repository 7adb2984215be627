package com.smart;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * One ad slot: its ids, its weight in a pick among slots, and its network entries in waterfall
 * order. The ad objects are made when first asked for, and made anew after destroy().
 */
public class AdItem implements AdWeightItem {

    /** One network entry: its kind, as "am_native", and its unit id. */
    public static final class Entry {
        final String network;
        final String unitId;

        public Entry(String network, String unitId) {
            this.network = network;
            this.unitId = unitId;
        }
    }

    private final Context context;
    private final int id;
    private final int placeId;
    private final int weight;
    private final long showInterval;
    private final List<Entry> entries;
    /**
     * Null until the first getAds() and again after destroy().
     */
    private List<BaseAd> ads;

    public AdItem(Context context, int id, int placeId, int weight, long showInterval, List<Entry> entries) {
        this.context = context;
        this.id = id;
        this.placeId = placeId;
        this.weight = weight;
        this.showInterval = showInterval;
        this.entries = entries;
    }

    public int getId() {
        return id;
    }

    public int getPlaceId() {
        return placeId;
    }

    @Override
    public int getWeight() {
        return weight;
    }

    /** The least time between two shows of this slot, in ms. */
    public long getShowInterval() {
        return showInterval;
    }

    public synchronized List<BaseAd> getAds() {
        // Synchronized, so concurrent callers build one list and all get that same list until
        // destroy().
        if (ads == null) {
            ads = new ArrayList<>();
            for (Entry entry : entries) {
                BaseAd ad = create(entry);
                // Unknown network kinds yield null and are skipped, so the list may be shorter
                // than the entries, or empty. Entry order is kept.
                if (ad != null) {
                    ads.add(ad);
                }
            }
        }
        return ads;
    }

    private BaseAd create(Entry entry) {
        switch (entry.network) {
            case "da_native":
                return new DaNativeAd(context, entry.unitId);
            case "am_native":
                return new AmNativeAd(context, entry.unitId);
            case "am_banner":
                return new AmBannerAd(context, entry.unitId);
            case "am_interstitial":
                return new AdLoadCallback(context, entry.unitId);
            case "bat_native":
                return new BatNativeAd(context, entry.unitId);
            case "mp_native":
                return new MpNativeAd(context, entry.unitId);
            case "mp_banner":
                return new MpBannerAd(context, entry.unitId);
            case "mp_interstitial":
                return new AdClickCallback(context, entry.unitId);
            case "ft_interstitial":
                return new FtInterstitialAd(context, entry.unitId);
            case "ft_reward":
                return new FtRewardAd(context, entry.unitId);
            case "am_new_native":
                return new AmNewNativeAd(context, entry.unitId);
            case "am_new_banner":
                return new AmNewBannerAd(context, entry.unitId);
            case "am_new_interstitial":
                return new AdShowCallback(context, entry.unitId);
            case "am_new_reward":
                return new AmNewRewardAd(context, entry.unitId);
            default:
                return null;
        }
    }

    /** Frees the slot's ad objects; the next getAds() makes new ones. */
    public synchronized void destroy() throws AdException {
        if (ads == null) {
            return;
        }
        // An AdException from one ad stops the loop and leaves the list in place, so a later
        // destroy() goes over all of them again.
        for (BaseAd ad : ads) {
            ad.destroy();
        }
        ads = null;
    }
}
