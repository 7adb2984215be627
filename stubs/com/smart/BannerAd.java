/*
 * Stand-in for the ad network SDK (not rebuilt here): reaches no network. A load answers on the
 * main looper with a plain ad, or fails when the system property ads.stub.fill is "false".
 */
package com.smart;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;

/** A banner: a plain view with the ad text once loaded. */
public abstract class BannerAd extends BaseAd implements BannerAdItem {

    protected AdListener adListener;
    private View view;

    protected BannerAd(Context context, String unitId, String type) {
        super(context, unitId, type);
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public void requestAd() throws AdException {
        checkUsable();
        answerLoad(new Runnable() {
            @Override
            public void run() {
                onLoaded();
            }
        }, new Runnable() {
            @Override
            public void run() {
                onFailed();
            }
        });
    }

    protected void onLoaded() {
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }

    protected void onFailed() {
        if (adListener != null) {
            adListener.onAdFailedToLoad(ERROR_NO_FILL);
        }
    }

    protected void onClicked() {
        if (adListener != null) {
            adListener.onAdLeftApplication();
        }
    }

    /** Null until the banner has loaded. */
    @Override
    public View getView() {
        if (!loaded) {
            return null;
        }
        if (view == null) {
            TextView text = new TextView(context);
            text.setText(getTitle());
            text.setGravity(Gravity.CENTER);
            text.setTextColor(Color.WHITE);
            text.setBackgroundColor(Color.rgb(0xFB, 0x8C, 0x00));
            text.setMinHeight((int) (50 * context.getResources().getDisplayMetrics().density));
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClicked();
                }
            });
            view = text;
        }
        return view;
    }
}
