package com.smart;

import com.elvodex.SwipeMgr;
import com.elvodex.ui.CurveGridView;
import com.elvodex.ui.SlideMenuView;

/**
 * A tap on an item of a page opens it and closes the menu.
 */
public class ItemClickListener implements CurveGridView.OnItemClickListener {

    private final SlideMenuView view;
    private final int index;

    public ItemClickListener(SlideMenuView view, int index) {
        this.view = view;
        this.index = index;
    }

    @Override
    public void onItemClick(CurveGridView grid, int position) {
        // The adapter is picked by the page index this listener was made with, and the position is
        // read in that adapter.
        Object item = SlideMenuView.getAdapters(view)[index].getItem(position);
        // Any other object in the adapter does nothing, and the menu stays open.
        if (item instanceof SwipeItem) {
            ((SwipeItem) item).open(view.getContext());
            SwipeMgr.getInstance().unregisterReceivers(true);
        }
    }
}
