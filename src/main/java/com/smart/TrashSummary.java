package com.smart;

import java.util.ArrayList;
import java.util.List;

/**
 * A scan result grouped for the trash list: app caches, residual files, then APK files. Only
 * groups with rows are listed.
 */
public class TrashSummary {

    /**
     * Filled once by of, in list order; a summary with no rows has no groups, but it is never null
     * for a non-null result.
     */
    private final List<TrashGroup> groups = new ArrayList<>();

    private TrashSummary() {
    }

    /** Null for a null result. */
    public static TrashSummary of(ScanResult result) {
        if (result == null) {
            return null;
        }
        TrashGroup caches = new CacheGroup();
        TrashGroup residuals = new ResidualGroup();
        TrashGroup apks = new ApkGroup();
        // IMAGE_FILE items have no case here, so they are left out of the summary.
        for (ScanResultItem item : result.getItems()) {
            switch (item.type) {
                case APP_TRASH_FILE:
                    caches.getChildren().add(new CacheTrashItem(item));
                    break;
                case RESIDUAL_FILE:
                    residuals.getChildren().add(new ResidualTrash.Item(item));
                    break;
                case APK_FILE:
                    apks.getChildren().add(new ApkTrash.Item(item));
                    break;
            }
        }
        TrashSummary summary = new TrashSummary();
        // This array fixes the list order whatever order the items came in.
        for (TrashGroup group : new TrashGroup[]{caches, residuals, apks}) {
            if (!group.getChildren().isEmpty()) {
                summary.groups.add(group);
            }
        }
        return summary;
    }

    public long getTotalSize() {
        long size = 0;
        for (TrashGroup group : groups) {
            size += group.getSize();
        }
        return size;
    }

    /** The bytes of the rows chosen for cleaning. */
    public long getSelectedSize() {
        long size = 0;
        for (TrashGroup group : groups) {
            size += group.getSelectedSize();
        }
        return size;
    }

    /**
     * The list itself, not a copy.
     */
    public List<TrashGroup> getGroups() {
        return groups;
    }
}
