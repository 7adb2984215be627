package com.smart;

/**
 * The user's switches for the automatic cleaning and the smart charging page.
 */
public enum SettingKey {
    /**
     * One constant for each switch the user can turn on or off.
     */
    LOW_MEMORY,
    AUTO_MEMORY,
    AUTO_CACHE,
    SMART_CHARGING
}
