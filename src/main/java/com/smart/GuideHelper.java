package com.smart;

import android.content.Context;
import android.widget.Toast;

/**
 * Tells the user how to open the swipe menu.
 */
public final class GuideHelper {

    private GuideHelper() {
    }

    public static void show(Context context) {
        // A long toast, so no dialog or window of its own is needed.
        Toast.makeText(context, R.string.swipe_guide, Toast.LENGTH_LONG).show();
    }
}
