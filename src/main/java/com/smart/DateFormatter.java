package com.smart;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes a time for people, as "2024-05-01 13:45".
 */
public final class DateFormatter {

    private DateFormatter() {
    }

    /** @param time milliseconds since 1970 */
    public static String format(long time) {
        // A new formatter is made for each call, because SimpleDateFormat is not thread-safe. The
        // time zone is the device's.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }
}
