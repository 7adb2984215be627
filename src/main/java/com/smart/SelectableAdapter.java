package com.smart;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * An adapter over a list of trash items that can be chosen; it tells its listener of each change
 * of choice, once.
 */
public abstract class SelectableAdapter<T extends TrashItem> extends BaseAdapter {

    /** Hears that the item at position was chosen or let go; item.selected tells which. */
    public interface OnItemSelectListener {
        void onItemSelected(int position, TrashItem item);
    }

    protected final Context context;
    protected final List<T> items;
    private OnItemSelectListener selectListener;

    protected SelectableAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        selectListener = listener;
    }

    /** Chooses the item at position, or lets it go when it was chosen. */
    protected void toggle(int position) {
        T item = items.get(position);
        // The choice is flipped in place; the listener reads item.selected to learn which way it
        // went.
        item.selected = !item.selected;
        // The list is told to redraw before the listener hears of the change.
        notifyDataSetChanged();
        if (selectListener != null) {
            selectListener.onItemSelected(position, item);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when items before it are added or removed.
        return position;
    }
}
