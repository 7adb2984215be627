package com.smart;

import com.hm.ads.sdk.HmAdsSDKApp;

/**
 * The ad SDK's own parts: its stored values and its config.
 */
public class AdsComponentFactory extends BaseComponent {

    /** The install referrer's parameter that carries the channel. */
    private static final String CHANNEL_KEY = "cpro";

    private final AdsApi adsApi;
    /**
     * Built once from the fixed key, and the same object is returned on every call.
     */
    private final ComponentConfig componentConfig = new ComponentConfig(CHANNEL_KEY);

    public AdsComponentFactory(HmAdsSDKApp app) {
        adsApi = new SdkPreferences(app);
    }

    public AdsApi getAdsApi() {
        return adsApi;
    }

    @Override
    public ComponentConfig getComponentConfig() {
        return componentConfig;
    }
}
