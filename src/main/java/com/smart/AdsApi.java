package com.smart;

/**
 * What the ad SDK keeps about the device between starts.
 */
public interface AdsApi {
    /**
     * The id last given to setDeviceId.
     */
    String getDeviceId();

    void setDeviceId(String deviceId);
}
