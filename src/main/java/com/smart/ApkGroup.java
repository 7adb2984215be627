package com.smart;

/**
 * The list group of the useless APK files.
 */
public class ApkGroup extends TrashGroup {

    @Override
    public int getNameId() {
        return R.string.trash_group_apk;
    }
}
