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

    /** The app's status bar: its primary colour. */
    public static void setup(Activity activity) {
        setStatusBarColor(activity, activity.getResources().getColor(R.color.primary_color));
    }

    public static void setStatusBarColor(Activity activity, int color) {
        // The status bar colour can be set only from API 21; older versions keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(color);
        }
    }

    /** The screen's content goes under a see-through status bar. */
    public static void setTranslucentStatusBar(Activity activity) {
        // The flag exists from API 19; below that the bar is left as it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
