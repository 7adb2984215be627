package com.smart;

/**
 * The folders left on the storage by apps that were removed.
 */
public final class ResidualTrash {

    private ResidualTrash() {
    }

    /** One package's folder under Android/data; it starts chosen. */
    public static class Item extends TrashItem {

        public final ScanResultItem resultItem;

        public Item(ScanResultItem resultItem) {
            // true: it starts chosen, so it is picked unless the user unticks it.
            super(true);
            this.resultItem = resultItem;
        }

        /** The package name: the removed app's label is not known any more. */
        @Override
        public String getTitle() {
            return resultItem.appName;
        }

        @Override
        public long getSize() {
            return resultItem.size;
        }

        @Override
        public ScanResultItem getEntry() {
            // The scan item itself, so it can be matched against the ScanResult's items.
            return resultItem;
        }
    }
}
