package com.smart;

/**
 * The APK files the scan found not needed.
 */
public final class ApkTrash {

    private ApkTrash() {
    }

    /**
     * One APK file; it starts chosen. resultItem and entry are the same find, entry as the
     * clean takes it.
     */
    public static class Item extends TrashItem {

        public final ScanResultItem resultItem;

        public final TrashEntry entry;

        public Item(ScanResultItem resultItem) {
            // true, so every APK starts chosen for cleaning.
            super(true);
            this.resultItem = resultItem;
            // The same object under its TrashEntry type, so the size and the clean read the same
            // find.
            this.entry = resultItem;
        }

        /** The app's name and the APK's version, as "Maps 2.1". */
        @Override
        public String getTitle() {
            // An empty version gives the bare name with no trailing space. versionName must not be
            // null.
            return resultItem.versionName.isEmpty() ? resultItem.appName
                    : resultItem.appName + " " + resultItem.versionName;
        }

        @Override
        public long getSize() {
            return entry.size;
        }

        @Override
        public ScanResultItem getEntry() {
            return resultItem;
        }
    }
}
