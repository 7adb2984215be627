package com.smart;

import android.os.SystemClock;

/**
 * The span of one scan-and-clean session of the home page, from its opening to its closing. The
 * trash statistics give each report the age of the session it was made in.
 */
public final class ScanSessionManager {

    private static final ScanSessionManager INSTANCE = new ScanSessionManager();

    /** When the open session began (SystemClock.elapsedRealtime), or -1 when none is open. */
    private long startTime = -1;

    private ScanSessionManager() {
    }

    public static ScanSessionManager getInstance() {
        return INSTANCE;
    }

    /**
     * A second begin without end restarts the age from now.
     */
    public synchronized void begin() {
        startTime = SystemClock.elapsedRealtime();
    }

    public synchronized void end() {
        startTime = -1;
    }

    /** Milliseconds since begin, or -1 outside a session. */
    synchronized long getSessionAge() {
        // elapsedRealtime does not follow changes to the wall clock, so setting the clock cannot
        // skew the age.
        return startTime < 0 ? -1 : SystemClock.elapsedRealtime() - startTime;
    }
}
