package com.smart;

/**
 * The user's switches for the automatic cleaning.
 */
public enum SettingKey {
    LOW_MEMORY,
    AUTO_MEMORY,
    AUTO_CACHE
}
