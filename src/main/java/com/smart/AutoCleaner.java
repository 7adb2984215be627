package com.smart;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The auto clean that the 3-hourly alarm runs, as the user's switches say: with AUTO_MEMORY on
 * it stops the background apps as the memory booster does; with AUTO_CACHE on it deletes the app
 * caches that a junk scan finds.
 */
public class AutoCleaner implements ScanObserver {

    private TrashScanner scanner;

    public static void run(Context context, AppSettings settings) {
        if (settings.isEnabled(SettingKey.AUTO_MEMORY)) {
            // The scan's result goes straight to kill; nothing is kept for later.
            RunningAppScanner.kill(context, RunningAppScanner.scan(context, true));
        }
        if (settings.isEnabled(SettingKey.AUTO_CACHE)) {
            AutoCleaner cleaner = new AutoCleaner();
            // onScanFinished reads this field, so the scanner returned here must be stored on this
            // same cleaner.
            cleaner.scanner = InstalledAppScanner.getInstance().createTrashScanner(cleaner, false, false);
        }
    }

    @Override
    public void onScanStart() {
    }

    @Override
    public void onScanProgress(String path, int percent, long trashSize) {
    }

    @Override
    public void onTrashFound(TrashType type, long size) {
    }

    @Override
    public void onScanFinished() {
        List<TrashEntry> caches = new ArrayList<>();
        for (ScanResultItem item : scanner.getResult().getItems()) {
            // Only app trash files are cleaned; other kinds the scan found are left in place.
            if (item.type == TrashType.APP_TRASH_FILE) {
                caches.add(item);
            }
        }
        scanner.clean(null, caches);
    }
}
