package com.smart;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Statistics of the trash found. In the product they went to a statistics server, which cannot
 * be had here: the reports are kept in memory and written to the log, tag "TrashStats", on flush.
 */
public final class TrashStatsReporter {

    private static final String TAG = "TrashStats";

    /**
     * Made on first use, under the class lock.
     */
    private static TrashStatsReporter instance;

    private final List<String> reports = new ArrayList<>();

    private TrashStatsReporter() {
    }

    /** The context is not kept: the reports need none until they are written. */
    public static synchronized TrashStatsReporter getInstance(Context context) {
        if (instance == null) {
            instance = new TrashStatsReporter();
        }
        return instance;
    }

    /**
     * Keeps one report: its kind (2: the items of a finished scan), the app's version, the age
     * of the scan session, and per trash type the number and bytes of the items.
     */
    public synchronized void report(Context context, int kind, Collection items) {
        Map<TrashType, long[]> byType = new EnumMap<>(TrashType.class);
        for (Object item : items) {
            if (item instanceof TrashEntry) {
                TrashEntry entry = (TrashEntry) item;
                long[] countAndSize = byType.get(entry.type);
                if (countAndSize == null) {
                    countAndSize = new long[2];
                    byType.put(entry.type, countAndSize);
                }
                // Two APK_FILE entries of 100 and 300 bytes give the part "APK_FILE=2/400".
                countAndSize[0]++;
                countAndSize[1] += entry.size;
            }
        }
        StringBuilder report = new StringBuilder("kind=").append(kind)
                .append(" version=").append(PackageUtils.getVersionName(context, context.getPackageName()))
                .append(" session_ms=").append(ScanSessionManager.getInstance().getSessionAge());
        // EnumMap keeps the types in the enum's declared order, so every report lists them the
        // same way.
        for (Map.Entry<TrashType, long[]> type : byType.entrySet()) {
            report.append(' ').append(type.getKey()).append('=').append(type.getValue()[0])
                    .append('/').append(type.getValue()[1]);
        }
        // Reports pile up in memory until flush.
        reports.add(report.toString());
    }

    /** Writes the kept reports to the log and forgets them. */
    public synchronized void flush() {
        for (String report : reports) {
            Log.i(TAG, report);
        }
        reports.clear();
    }
}
