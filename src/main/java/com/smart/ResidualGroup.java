package com.smart;

/**
 * The list group of the folders left by removed apps.
 */
public class ResidualGroup extends TrashGroup {

    @Override
    public int getNameId() {
        // The group's heading, as a string resource id.
        return R.string.trash_group_residual;
    }
}
