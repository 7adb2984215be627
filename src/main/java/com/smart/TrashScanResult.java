package com.smart;

/**
 * The report of the last scan for the deep-clean pages: what it found, by kind.
 */
public class TrashScanResult {

    private final TrashCategories categories;

    /**
     * Package-private: only classes of com.smart make a report.
     */
    TrashScanResult(TrashCategories categories) {
        this.categories = categories;
    }

    public TrashCategories getCategories() {
        return categories;
    }
}
