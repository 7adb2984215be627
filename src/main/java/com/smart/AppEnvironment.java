package com.smart;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;

import com.hm.base.android.mob.AMApplication;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Scanner;

/**
 * What the app knows of the device and the install: the channel (kept by AdManager), whether the
 * device looks like a real user's, whether the app was installed here before, and the debug tools.
 */
public class AppEnvironment {

    /** Left in the shared storage at first start, so a later install can find it. */
    private static final String INSTALL_MARK = ".smartclean_install";

    /**
     * Rebuilt whenever AMApplication.getInstance() returns a different object, so it never keeps
     * an older application.
     */
    private static AppEnvironment instance;

    private final AMApplication application;
    private final SharedPreferences preferences;

    /** Whether the true-user info has been reported. */
    public final class TrueUserState {
        public boolean isReported() {
            // False until true is stored. Each call reads the current stored value.
            return preferences.getBoolean("true_user_reported", false);
        }
    }

    private AppEnvironment(AMApplication application) {
        this.application = application;
        preferences = application.getSharedPreferences("app_environment", Context.MODE_PRIVATE);
    }

    public static synchronized AppEnvironment getInstance() {
        if (instance == null || instance.application != AMApplication.getInstance()) {
            instance = new AppEnvironment(AMApplication.getInstance());
        }
        return instance;
    }

    public String getChannel() {
        return AdManager.getInstance().getChannel();
    }

    public void setChannel(String channel) {
        AdManager.getInstance().setChannel(channel);
    }

    public TrueUserState getTrueUserState() {
        return new TrueUserState();
    }

    /** The signs that a person uses this device: its SIM and whether it is an emulator. */
    public String getTrueUserInfo() {
        TelephonyManager telephony = (TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE);
        // A guess from build fields only, as "sim=<state>;emulator=false". Emulators with other
        // fingerprints and models count as devices.
        boolean emulator = Build.FINGERPRINT.startsWith("generic") || Build.MODEL.contains("Emulator");
        return "sim=" + telephony.getSimState() + ";emulator=" + emulator;
    }

    /** The time of an earlier install, from the mark it left in the shared storage. */
    public ReinstallInfo getReinstallInfo() {
        // The mark sits outside the app's own storage, so it is still there after an uninstall.
        File mark = new File(Environment.getExternalStorageDirectory(), INSTALL_MARK);
        String earlier = null;
        try {
            // The first call on a device writes the mark and reports no earlier install. Later
            // calls read it back, so this install also finds its own time.
            if (mark.exists()) {
                Scanner scanner = new Scanner(mark, "UTF-8");
                // An empty file gives null, the same as no earlier install. The text is passed on
                // as it is, not parsed.
                earlier = scanner.hasNextLine() ? scanner.nextLine() : null;
                scanner.close();
            } else {
                FileWriter writer = new FileWriter(mark);
                writer.write(String.valueOf(System.currentTimeMillis()));
                writer.close();
            }
        } catch (IOException e) {
            // Any read or write failure, such as missing storage permission, counts as no earlier
            // install.
            earlier = null;
        }
        return new ReinstallInfo(earlier);
    }

    /** Ads are then only loaded and logged, not shown. */
    public void enableDebugTools() {
        // This only turns the switch on. Nothing in this class turns it off again.
        AdSwitch.setEnabled(true);
    }
}
