package com.smart;

/**
 * Settings that the ad SDK's parts share.
 */
public class ComponentConfig {

    private final String channelKey;

    public ComponentConfig(String channelKey) {
        this.channelKey = channelKey;
    }

    /** The key of the install referrer's parameter that carries the channel. */
    public String getChannelKey() {
        return channelKey;
    }
}
