package com.smart;

import java.util.ArrayList;
import java.util.List;

/**
 * One group of the trash list, with its rows and their choice for cleaning.
 */
public abstract class TrashGroup {

    /**
     * The adapter and its callers edit this list in place; the sums below always read it afresh.
     */
    private final List<TrashItem> children = new ArrayList<>();

    /** The string resource of the group's name. */
    public abstract int getNameId();

    public List<TrashItem> getChildren() {
        return children;
    }

    public long getSize() {
        long size = 0;
        for (TrashItem item : children) {
            size += item.getSize();
        }
        return size;
    }

    public long getSelectedSize() {
        long size = 0;
        for (TrashItem item : children) {
            if (item.selected) {
                size += item.getSize();
            }
        }
        return size;
    }

    /**
     * True for a group with no rows, so an empty group's box shows as fully checked.
     */
    public boolean isAllSelected() {
        for (TrashItem item : children) {
            if (!item.selected) {
                return false;
            }
        }
        return true;
    }

    /**
     * False for a group with no rows.
     */
    public boolean isAnySelected() {
        for (TrashItem item : children) {
            if (item.selected) {
                return true;
            }
        }
        return false;
    }

    /** Chooses all rows, or none. */
    public void setSelected(boolean selected) {
        for (TrashItem item : children) {
            item.selected = selected;
        }
    }
}
