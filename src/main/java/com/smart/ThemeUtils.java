package com.smart;

import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * Tells whether the system shows a dark theme.
 */
public final class ThemeUtils {

    private ThemeUtils() {
    }

    /**
     * Reads the system's configuration, not the app's own, so a night mode set only inside the app
     * does not count.
     */
    public static boolean isDarkTheme() {
        int night = Resources.getSystem().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return night == Configuration.UI_MODE_NIGHT_YES;
    }
}
