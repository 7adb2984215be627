package com.smart;

import android.app.Application;

import com.hm.ads.sdk.HmAdsSDKApp;
import com.hm.base.android.mob.AMApplication;

/**
 * Starts the ad SDK inside the app and tells the app when it is ready.
 */
public final class SdkInitializer {

    private static HmAdsSDKApp sdk;

    private SdkInitializer() {
    }

    public static void init(Application application) {
        sdk = HmAdsSDKApp.create(application);
        // The message goes out only once create has returned.
        AMApplication.getInstance().sendEmptyMessage(MessageIds.Messages.msg_ad_sdk_init_finish);
    }

    public static boolean isInitialized() {
        // False before init, and also while the SDK has no ads module.
        return sdk != null && sdk.getAdsModule() != null;
    }
}
