/*
 * Stand-in for the ad network SDK (not rebuilt here): reaches no network. A load answers on the
 * main looper with a plain ad, or fails when the system property ads.stub.fill is "false".
 */
package com.smart;

import android.content.Context;

/** A full-screen ad that is loaded first and shown later. */
public abstract class BaseInterstitialAd extends BaseAd {

    protected BaseInterstitialAd(Context context, String unitId, String type) {
        super(context, unitId, type);
    }

    public boolean isLoaded() throws AdException {
        checkUsable();
        return loaded;
    }

    public void loadInterstitial() throws AdException {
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

    /** Shows the loaded ad on its own full-screen page. */
    public void show() throws AdException {
        if (!isLoaded()) {
            throw new AdException("interstitial " + unitId + " is not loaded");
        }
        loaded = false;
        StubInterstitialPage.open(this);
        onShown();
    }

    protected abstract void onLoaded();

    protected abstract void onFailed();

    protected abstract void onShown();

    protected abstract void onClosed();
}
