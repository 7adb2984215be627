/*
 * Stand-in for the DU ad SDK's native ad (not rebuilt here): reaches no network. fill() caches a
 * plain ad for the placement on the main looper, unless the system property ads.stub.fill (or
 * ads.stub.fill.da) is "false".
 */
package com.duapps.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

/** A DU native ad of a placement, filled ahead and taken from the cache. */
public class DuNativeAd {

    private static final Set<Integer> CACHED = new HashSet<>();

    private final Context context;
    private final int placementId;

    public DuNativeAd(Context context, int placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public boolean isHasCached() {
        synchronized (CACHED) {
            return CACHED.contains(placementId);
        }
    }

    /** Takes the cached ad; the next one has to be filled again. */
    public DuNativeAd getCacheAd() {
        synchronized (CACHED) {
            return CACHED.remove(placementId) ? this : null;
        }
    }

    public void fill() {
        final boolean fill = !"false".equals(System.getProperty("ads.stub.fill.da",
                System.getProperty("ads.stub.fill")));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (fill) {
                    synchronized (CACHED) {
                        CACHED.add(placementId);
                    }
                }
            }
        });
    }

    public String getTitle() {
        return "Ad " + placementId;
    }

    public String getIconUrl() {
        return "android.resource://" + context.getPackageName() + "/drawable/ad_stub_icon";
    }

    public void registerViewForInteraction(View view) {
        view.setClickable(true);
    }
}
