package com.smart;

/**
 * Whether a page of the swipe menu is being edited.
 */
public class EditModeManager {

    /**
     * A page starts outside edit mode.
     */
    private boolean editMode;

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }
}
