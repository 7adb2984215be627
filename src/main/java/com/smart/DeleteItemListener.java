package com.smart;

import android.view.View;

/**
 * The delete button of a swipe menu row in edit mode.
 */
public class DeleteItemListener implements View.OnClickListener {

    private final MenuAdapter adapter;
    /**
     * The position is fixed when the listener is made, so it must be made again when rows shift.
     */
    private final int position;

    public DeleteItemListener(MenuAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.removeItem(position);
    }
}
