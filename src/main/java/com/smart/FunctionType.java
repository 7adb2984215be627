package com.smart;

/**
 * The app's functions, each in its normal form and in the form for a problem found ("...OVER").
 */
public enum FunctionType {
    BATTERY,
    BATTERYOVER,
    CPUCOOL,
    CPUOVER,
    BOOSTER,
    BOOSTEROVER;

    /** The type a name gives (as toString() makes it), or null. */
    public static FunctionType fromValue(String value) {
        // The match is exact and case-sensitive; null or an unknown name gives null.
        for (FunctionType type : values()) {
            if (type.toString().equals(value)) {
                return type;
            }
        }
        return null;
    }

    public static boolean isOverType(FunctionType type) {
        // True only for the three OVER types; null gives false.
        return type == BATTERYOVER || type == CPUOVER || type == BOOSTEROVER;
    }
}
