package com.smart;

import android.content.Context;

import com.hm.base.android.mob.AMApplication;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * The CPU's temperature, from the thermal file the setting "cpu.temp.path" names (a system
 * property; the first thermal zone by default), and the degrees the last cooling took off.
 */
public final class CpuCoolHelper {

    private static final String DEFAULT_PATH = "/sys/class/thermal/thermal_zone0/temp";

    private CpuCoolHelper() {
    }

    /** In °C, or -1 when the file cannot be read. Millidegrees are turned into degrees. */
    public static int getCpuTemperature() {
        // A system property lets another thermal file be read.
        String path = System.getProperty("cpu.temp.path", DEFAULT_PATH);
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            // An empty file makes readLine return null, and that throws. Text that is not a number
            // throws too. Both end in -1 below.
            int value = Integer.parseInt(reader.readLine().trim());
            // Most files give millidegrees, so 45000 becomes 45. A value of 1000 or less is taken
            // as degrees already.
            return value > 1000 ? value / 1000 : value;
        } catch (IOException | RuntimeException e) {
            return -1;
        }
    }

    public static int getCoolCount() {
        return AMApplication.getInstance().getSharedPreferences("cpu_cool", Context.MODE_PRIVATE).getInt("cool_count", 0);
    }

    public static void setCoolCount(int degrees) {
        AMApplication.getInstance().getSharedPreferences("cpu_cool", Context.MODE_PRIVATE).edit()
                .putInt("cool_count", degrees).apply();
    }
}
