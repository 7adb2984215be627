package com.smart;

import com.hm.base.android.mob.AMApplication;

/**
 * Makes the junk scanners of the home page, over the installed apps and the external storage.
 */
public final class InstalledAppScanner {

    /**
     * Made when the class loads; every caller shares this one scanner and its kept report.
     */
    private static final InstalledAppScanner INSTANCE = new InstalledAppScanner();

    private TrashScanResult scanResult;

    private InstalledAppScanner() {
    }

    public static InstalledAppScanner getInstance() {
        return INSTANCE;
    }

    /**
     * Makes a scanner and starts it; the observer hears onScanStart before this returns.
     *
     * @param deepScan          also walk hidden folders (a name starting with ".") for APK files;
     *                          the quick scan leaves them out
     * @param includeSystemApps also take the caches of system apps; otherwise only the caches of
     *                          apps the user installed are trash
     */
    public TrashScanner createTrashScanner(ScanObserver observer, boolean deepScan,
                                           boolean includeSystemApps) {
        // The application context is passed, so a scanner that outlives a screen does not hold
        // that screen.
        TrashScanner scanner = new TrashScanner(AMApplication.getInstance().getApplicationContext(),
                observer, deepScan, includeSystemApps);
        scanner.start();
        return scanner;
    }

    /**
     * The report of the last scan for the deep-clean pages, or null when there has been none.
     * With scanIfNone, when there has been none, the storage is walked now, on the calling
     * thread, and that report kept.
     */
    public synchronized TrashScanResult getScanResult(boolean scanIfNone) {
        // Only the first call with scanIfNone scans. Later calls get the kept report until a
        // finished scan replaces it. Because the method is synchronized, a second caller waits for
        // a running scan and gets its report instead of scanning again.
        if (scanResult == null && scanIfNone) {
            scanResult = DeepScanner.scan(AMApplication.getInstance().getApplicationContext());
        }
        return scanResult;
    }

    /** A junk scan that ended puts its report in place of the last one. */
    synchronized void setScanResult(TrashScanResult result) {
        // Shares the lock with getScanResult, so a report set during a scan there waits for that
        // scan and then replaces its report.
        scanResult = result;
    }
}
