package com.smart;

import java.util.Locale;

/**
 * Writes a size in bytes for people: "512 B", "1.5 KB", "230 MB".
 */
public final class SizeFormatter {

    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    private SizeFormatter() {
    }

    public static String format(long bytes) {
        String[] parts = formatParts(bytes);
        return parts[0] + " " + parts[1];
    }

    /** The number and the unit apart. Below 100 of a unit, one decimal is shown. */
    public static String[] formatParts(long bytes) {
        // Negative sizes show as 0 B.
        double value = Math.max(0, bytes);
        int unit = 0;
        // TB is the last unit, so anything larger stays in TB.
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        // Example: 1536 bytes gives "1.5" "KB", and 241172480 bytes gives "230" "MB". Bytes are
        // always whole.
        String number = unit == 0 || value >= 100
                ? String.valueOf(Math.round(value)) : String.format(Locale.US, "%.1f", value);
        return new String[]{number, UNITS[unit]};
    }
}
