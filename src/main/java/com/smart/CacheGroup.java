package com.smart;

/**
 * The list group of the caches of installed apps.
 */
public class CacheGroup extends TrashGroup {

    @Override
    public int getNameId() {
        // The title of the group.
        return R.string.trash_group_cache;
    }
}
