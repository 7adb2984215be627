package com.smart;

/**
 * One row of the trash list: a found entry and whether it is chosen for cleaning.
 */
public abstract class TrashItem implements CleanItem {

    /**
     * Set directly by the list's check boxes and by TrashGroup.setSelected.
     */
    public boolean selected;

    protected TrashItem(boolean selected) {
        this.selected = selected;
    }

    public abstract String getTitle();

    public abstract long getSize();

    /** What a clean of this item deletes. */
    public abstract ScanResultItem getEntry();
}
