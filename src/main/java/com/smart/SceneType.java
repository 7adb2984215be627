package com.smart;

import java.util.Locale;

/**
 * The outside-app scenes a landing page and its result can be about.
 */
public enum SceneType {
    BATTERY_LOW,
    CPU_COOLER,
    BG_MEM_OVERLOAD,
    BG_CPU_OVERLOAD,
    BAT_SHARPDEC,
    NETFRQ_SCREENOFF;

    /** The scene a key names (its name in lower case, as "battery_low"), or null. */
    public static SceneType fromKey(String key) {
        for (SceneType type : values()) {
            // Locale.US keeps the lower-casing fixed. A null or unknown key matches no type and
            // gives null.
            if (type.name().toLowerCase(Locale.US).equals(key)) {
                return type;
            }
        }
        return null;
    }
}
