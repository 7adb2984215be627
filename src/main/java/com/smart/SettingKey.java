package com.smart;

import com.tools.cleanmaster.CleanApplication;

/**
 * The user's switches for the automatic cleaning.
 */
public enum SettingKey {
    LOW_MEMORY,
    AUTO_MEMORY,
    AUTO_CACHE;

    /** The stored switch, as the app's config holds it. */
    public boolean isEnabled() {
        return CleanApplication.getInstance().getConfig().isEnabled(this);
    }
}
