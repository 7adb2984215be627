package com.smart;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * The trash one scanner found. The scanner's thread adds to it while the main thread reads it,
 * so every access is synchronized.
 */
public class ScanResult {

    private final List<ScanResultItem> items = new ArrayList<>();

    synchronized void add(ScanResultItem item) {
        items.add(item);
    }

    synchronized void removeAll(Collection<? extends TrashEntry> entries) {
        // Matched by equals; entries that are not in the list are ignored.
        items.removeAll(entries);
    }

    /** A copy of the found items, in the order they were found. */
    public synchronized List<ScanResultItem> getItems() {
        // A copy, so the caller can iterate while the scanner keeps adding.
        return new ArrayList<>(items);
    }

    public synchronized boolean isEmpty() {
        return items.isEmpty();
    }

    /** Drops the items whose file or folder is no longer on the storage. */
    public synchronized void reset() {
        for (Iterator<ScanResultItem> it = items.iterator(); it.hasNext(); ) {
            // Each path is checked on the storage while the lock is held, so add waits until this
            // ends.
            if (!new File(it.next().path).exists()) {
                it.remove();
            }
        }
    }
}
