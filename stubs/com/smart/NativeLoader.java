/*
 * Stand-in for the ad network SDK (not rebuilt here): reaches no network. A load answers on the
 * main looper with a plain ad, or fails when the system property ads.stub.fill is "false".
 */
package com.smart;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/** Shows a loaded native ad full screen, as an interstitial. */
public class NativeLoader {

    private final Context context;
    private boolean autoLoad;
    private AdEventListener listener;
    private android.app.Dialog page;

    public NativeLoader(Context context) {
        this.context = context;
    }

    /** Loads the ad again once its page closes. */
    public void setAutoLoad(boolean autoLoad) {
        this.autoLoad = autoLoad;
    }

    public void setListener(AdEventListener listener) {
        this.listener = listener;
    }

    public void load(final AdItem item, final NativeAdItem ad) {
        TextView content = new TextView(context);
        content.setText(ad.getTitle() + "\n\n" + ad.getBody() + "\n\n" + ad.getCallToAction());
        content.setGravity(Gravity.CENTER);
        content.setTextColor(Color.WHITE);
        content.setBackgroundColor(Color.rgb(0x43, 0xA0, 0x47));
        ad.registerView(content);
        try {
            page = StubAdPage.show(ad.getTitle(), content, new Runnable() {
                @Override
                public void run() {
                    page = null;
                    if (listener != null) {
                        listener.onAdClosed(item);
                    }
                    if (autoLoad && ad instanceof BaseNativeAd) {
                        try {
                            ((BaseNativeAd) ad).loadAd();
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

    public void load(AdItem item, VideoNativeAdItem ad) {
        load(item, (NativeAdItem) ad);
    }

    public void destroy() {
        autoLoad = false;
        if (page != null) {
            page.dismiss();
        }
    }
}
