package com.smart;

/**
 * The app's identity as its requests carry it: app id, channel id and language.
 */
public class AppInfoProvider extends BaseAppInfo {

    /**
     * All three stay null until set.
     */
    private String appId;
    private String channelId;
    private String language;
    private boolean enabled;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    /** Requests go out only once the identity is filled. */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Nothing here checks that the fields are filled. The caller decides when to turn this on.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
