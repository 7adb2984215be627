/*
 * Stand-in for the DU weather SDK (not rebuilt here): a plain weather page made on this device,
 * with no weather service behind it. It calls the app's hooks (InnerHookManager) where the real
 * SDK's page was hooked: load-ad, click, URL jump and log.
 */
package com.daps.weather.bean.currentconditions;

/** The weather now, with the link to its page on the forecast site. */
public class CurrentCondition {

    private final String mobileLink;

    public CurrentCondition(String mobileLink) {
        this.mobileLink = mobileLink;
    }

    public String getMobileLink() {
        return mobileLink;
    }
}
