/*
 * Stand-in for the ad network SDK (not rebuilt here): reaches no network. A load answers on the
 * main looper with a plain ad, or fails when the system property ads.stub.fill is "false".
 */
package com.smart;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

/** An AdMob native ad of the newer SDK. A failure and a click go to the AdMob listener. */
public class AmNewNativeAd extends BaseNativeAd {

    private AdListener adListener;

    public AmNewNativeAd(Context context, String unitId) {
        super(context, unitId, "am_new");
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public String getMediationAdapterName() {
        return "AdMobAdapter";
    }

    @Override
    protected void onFailed() {
        if (adListener != null) {
            adListener.onAdFailedToLoad(ERROR_NO_FILL);
        }
    }

    @Override
    public void registerView(android.view.View view) {
        super.registerView(view);
        view.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if (adListener != null) {
                    adListener.onAdLeftApplication();
                }
            }
        });
    }
}
