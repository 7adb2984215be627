package com.smart;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

/**
 * Styles a screen's status bar.
 */
public final class ActivityHelper {

    private ActivityHelper() {
    }

    /** The screen's content goes under a see-through status bar. */
    public static void setTranslucentStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
