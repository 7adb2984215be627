package com.smart;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.hm.base.android.mob.AMApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Scans the running apps and the CPU temperature off the main thread, and stops the hot apps.
 * Listeners hear on the main thread. A scan stays valid for SCAN_VALID_MS, so a page opened just
 * after it can use it once; after a cooling the CPU is left alone for PROTECT_TIME_MS.
 */
public final class CpuCoolManager {

    private static final long SCAN_VALID_MS = 30 * 1000L;
    private static final long PROTECT_TIME_MS = 5 * 60 * 1000L;
    /** A stopped app takes one degree off, down to this temperature at most. */
    private static final int COOL_FLOOR = 35;

    private static final CpuCoolManager INSTANCE = new CpuCoolManager();

    /**
     * Results are posted to the main thread, so listeners can touch views.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<CpuCoolEvents.CpuCoolListener> listeners = new ArrayList<>();
    private CpuScanResult lastScan;
    private long lastScanTime;
    private boolean scanValid;

    private CpuCoolManager() {
    }

    public static CpuCoolManager getInstance() {
        return INSTANCE;
    }

    /**
     * A listener is added only once, however often it registers.
     */
    public void addListener(CpuCoolEvents.CpuCoolListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(CpuCoolEvents.CpuCoolListener listener) {
        listeners.remove(listener);
    }

    public boolean isInProtectTime() {
        long coolTime = CpuCoolRecord.getCoolTime();
        // A time of 0 means no cooling was recorded, so there is no protection then.
        return coolTime > 0 && System.currentTimeMillis() - coolTime < PROTECT_TIME_MS;
    }

    public boolean isScanValid() {
        // All three must hold: the scan is marked valid, a result is kept, and it is younger than
        // 30 s on the elapsed clock, which a change of the wall clock does not move.
        return scanValid && lastScan != null && SystemClock.elapsedRealtime() - lastScanTime < SCAN_VALID_MS;
    }

    public void setScanValid(boolean valid) {
        scanValid = valid;
    }

    /**
     * @param notify   tell the listeners the result
     * @param useCache hand on the last scan instead of scanning again
     */
    public void startScan(final boolean notify, boolean useCache) {
        // With useCache set, the kept scan is used whatever its age. isScanValid is the check for
        // age.
        if (useCache && lastScan != null) {
            if (notify) {
                deliverScan(lastScan);
            }
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                CpuScanResult result = new CpuScanResult(
                        RunningAppScanner.scan(AMApplication.getInstance(), true), CpuCoolHelper.getCpuTemperature());
                lastScan = result;
                lastScanTime = SystemClock.elapsedRealtime();
                scanValid = true;
                if (notify) {
                    deliverScan(result);
                }
            }
        }, "cpu-scan").start();
    }

    private void deliverScan(final CpuScanResult result) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Iterates over a copy, so a listener may add or remove listeners while being
                // told.
                for (CpuCoolEvents.CpuCoolListener listener : new ArrayList<>(listeners)) {
                    listener.onScanFinished(result);
                }
            }
        });
    }

    /** Stops the apps (none for null) and tells the listeners the degrees that took off. */
    public void killApps(List<RunningApp> apps) {
        // Null becomes an empty list, so listeners still hear a cooling of 0 degrees.
        final List<RunningApp> stopped = apps == null ? new ArrayList<RunningApp>() : apps;
        RunningAppScanner.kill(AMApplication.getInstance(), stopped);
        // The scan's temperature is the reading from before the cooling. A live reading is used
        // only when no scan is kept.
        final int temperature = lastScan != null ? lastScan.getTemperature().intValue() : CpuCoolHelper.getCpuTemperature();
        // One degree per stopped app, never taking the temperature below COOL_FLOOR and never
        // negative. Example: 5 apps at 38°C give 3; at 34°C they give 0.
        final int degrees = Math.max(0, Math.min(stopped.size(), temperature - COOL_FLOOR));
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (CpuCoolEvents.CpuCoolListener listener : new ArrayList<>(listeners)) {
                    listener.onCoolDownFinished(degrees, temperature);
                }
            }
        });
    }

    /** The apps are stopped: the last scan no longer holds. */
    public void onAppsCooled(List<RunningApp> apps) {
        // Dropping the result makes the next startScan with useCache scan again.
        lastScan = null;
        scanValid = false;
    }
}
