/*
 * Stand-in for the ad network SDK (not rebuilt here): reaches no network. A load answers on the
 * main looper with a plain ad, or fails when the system property ads.stub.fill is "false".
 */
package com.smart;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/** Shows a loaded banner full screen, as an interstitial. */
public class BannerLoader {

    private final Context context;
    private boolean autoLoad;
    private AdEventListener listener;
    private android.app.Dialog page;

    public BannerLoader(Context context) {
        this.context = context;
    }

    /** Requests the banner again once its page closes. */
    public void setAutoLoad(boolean autoLoad) {
        this.autoLoad = autoLoad;
    }

    public void setListener(AdEventListener listener) {
        this.listener = listener;
    }

    public void load(final AdItem item, final BannerAd ad) {
        View view = ad.getView();
        if (view == null) {
            return;
        }
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        try {
            page = StubAdPage.show(ad.getTitle(), view, new Runnable() {
                @Override
                public void run() {
                    page = null;
                    if (listener != null) {
                        listener.onAdClosed(item);
                    }
                    if (autoLoad) {
                        try {
                            ad.requestAd();
                        } catch (AdException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } catch (AdException e) {
            e.printStackTrace();
            return;
        }
        if (listener != null) {
            listener.onAdOpened(item);
        }
    }

    public void destroy() {
        autoLoad = false;
        if (page != null) {
            page.dismiss();
        }
    }
}
