package com.smart;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.HashMap;

/**
 * Space before each item of a list: "left_decoration" and "top_decoration", in pixels.
 */
public class ListDecoration extends RecyclerView.ItemDecoration {

    private final int left;
    private final int top;

    public ListDecoration(HashMap<String, Integer> options) {
        left = valueOf(options, "left_decoration");
        top = valueOf(options, "top_decoration");
    }

    /**
     * A missing key gives 0, so either option may be left out of the map.
     */
    private static int valueOf(HashMap<String, Integer> options, String key) {
        Integer value = options.get(key);
        return value == null ? 0 : value;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Right and bottom stay 0. Every item, the first one too, gets the same space on its left
        // and top.
        outRect.set(left, top, 0, 0);
    }
}
