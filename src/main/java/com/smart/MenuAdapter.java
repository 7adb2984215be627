package com.smart;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tools.ad.manager.InnerHookManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of one swipe menu page. Rows are built by the app's hook for them.
 */
public class MenuAdapter extends BaseAdapter {

    private final Context context;
    private final EditModeManager editModeManager = new EditModeManager();
    /**
     * Owned by the adapter: setItems copies into it, so later changes to the caller's list have no
     * effect here.
     */
    private final List<Object> items = new ArrayList<>();
    private AdapterListener adapterListener;

    public MenuAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces every item. The list passed in is copied, not kept.
     */
    public void setItems(List items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setAdapterListener(AdapterListener listener) {
        adapterListener = listener;
    }

    public void setEditMode(boolean editMode) {
        editModeManager.setEditMode(editMode);
        notifyDataSetChanged();
    }

    /** Takes an item out, as the delete button of a row in edit mode does. */
    public void removeItem(int position) {
        // A position out of range throws before anything changes. The listener hears the removed
        // item only after the grid has been told to redraw.
        Object item = items.remove(position);
        notifyDataSetChanged();
        if (adapterListener != null) {
            adapterListener.onItemRemoved(item);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when an item before it is removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The hook gets this adapter, the position and the recycled view, and returns the row to
        // show.
        return InnerHookManager.swipeItemgetViewHook(this, position, convertView, parent);
    }
}
