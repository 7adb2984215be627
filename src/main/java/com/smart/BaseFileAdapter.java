package com.smart;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * An adapter over a list of files that can be chosen; it tells its listener of each change of
 * choice, once.
 */
public abstract class BaseFileAdapter extends BaseAdapter {

    /** Hears that the file at position was chosen or let go; item.selected tells which. */
    public interface SelectionListener {
        void onSelectionChanged(int position, FileItem item);
    }

    protected final Context context;
    protected final List<FileItem> files;
    private SelectionListener selectionListener;

    protected BaseFileAdapter(Context context, List<FileItem> files) {
        this.context = context;
        this.files = files;
    }

    public void setSelectionListener(SelectionListener listener) {
        selectionListener = listener;
    }

    /** Chooses the file at position, or lets it go when it was chosen. */
    protected void toggle(int position) {
        FileItem item = files.get(position);
        // Flips the flag on the item in the shared list, so the caller's list sees the change too.
        item.selected = !item.selected;
        // Redraws before the listener hears of it, and exactly once for each toggle.
        notifyDataSetChanged();
        if (selectionListener != null) {
            // The listener gets the item itself; its selected field already holds the new state.
            selectionListener.onSelectionChanged(position, item);
        }
    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public FileItem getItem(int position) {
        return files.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it changes whenever the list changes.
        return position;
    }
}
