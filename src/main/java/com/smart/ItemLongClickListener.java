package com.smart;

import com.elvodex.ui.CurveGridView;
import com.elvodex.ui.SlideMenuView;

/**
 * A long press on a favourite puts the favourites in edit mode.
 */
public class ItemLongClickListener implements CurveGridView.OnItemLongClickListener {

    private final SlideMenuView view;

    public ItemLongClickListener(SlideMenuView view) {
        this.view = view;
    }

    @Override
    public boolean onItemLongClick(CurveGridView grid, int position) {
        // Adapter 1 is used whatever grid was pressed, and the position is read in it.
        MenuAdapter adapter = SlideMenuView.getAdapters(view)[1];
        // Only app items start edit mode. For anything else, false leaves the long press
        // unhandled.
        if (!(adapter.getItem(position) instanceof AppItem)) {
            return false;
        }
        adapter.setEditMode(true);
        return true;
    }
}
