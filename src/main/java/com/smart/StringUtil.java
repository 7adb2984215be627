package com.smart;

/**
 * Checks on strings.
 */
public final class StringUtil {

    private StringUtil() {
    }

    /** Null or no characters. */
    public static boolean isEmpty(String value) {
        // A string of only spaces is not empty here.
        return value == null || value.length() == 0;
    }
}
