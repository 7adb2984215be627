package com.smart;

import java.util.List;

/**
 * What a CPU scan found: the running background apps and the CPU temperature in °C.
 */
public class CpuScanResult {

    private final List<RunningApp> runningApps;
    /**
     * Boxed from the double given, so it is never null. A value of -1 means the temperature could
     * not be read.
     */
    private final Double temperature;

    public CpuScanResult(List<RunningApp> runningApps, double temperature) {
        this.runningApps = runningApps;
        this.temperature = temperature;
    }

    public List<RunningApp> getRunningApps() {
        return runningApps;
    }

    public Double getTemperature() {
        return temperature;
    }
}
