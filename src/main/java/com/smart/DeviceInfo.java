package com.smart;

/**
 * What the app tells its servers about the device.
 */
public class DeviceInfo {
    /**
     * The fields are only set here. Each stays null, or 0 for the numbers, until its setter is
     * called.
     */
    private String imsi;
    private String deviceId;
    private String macAddress;
    private String model;
    private String brand;
    private String operatorName;
    private String versionName;
    private int versionCode;
    private String osRelease;
    private String sdkVersion;
    private String cpuAbi;
    /**
     * Resolution and density are kept as text, exactly as the caller formats them, with no
     * checking or conversion.
     */
    private String resolution;
    private String density;
    private int timeZoneOffset;
    private String androidId;

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setOsRelease(String osRelease) {
        this.osRelease = osRelease;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setCpuAbi(String cpuAbi) {
        this.cpuAbi = cpuAbi;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public void setDensity(String density) {
        this.density = density;
    }

    public void setTimeZoneOffset(int timeZoneOffset) {
        this.timeZoneOffset = timeZoneOffset;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }
}
