package com.smart;

/**
 * The cache folder of one installed app; it starts chosen.
 */
public class CacheTrashItem extends TrashItem {

    /**
     * Title and size are read from this entry each time, so they never go out of step with it.
     */
    public final ScanResultItem entry;

    public CacheTrashItem(ScanResultItem entry) {
        super(true);
        this.entry = entry;
    }

    @Override
    public String getTitle() {
        return entry.appName;
    }

    @Override
    public long getSize() {
        return entry.size;
    }

    @Override
    public ScanResultItem getEntry() {
        return entry;
    }
}
