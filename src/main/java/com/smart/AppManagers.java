package com.smart;

import android.content.SharedPreferences;

/**
 * The app's stores the debug menu changes: the channel (AdManager keeps it) and the ads' stored
 * values, as the slots' last show times.
 */
public class AppManagers {

    private final Storage storage;

    public AppManagers(AdPolicy policy) {
        // Wraps the AdPolicy's preferences, so a change here changes the slots' throttles
        // directly.
        storage = new Storage(new Preferences(policy.getPreferences()));
    }

    public AdManager getChannelManager() {
        return AdManager.getInstance();
    }

    public Storage getStorage() {
        return storage;
    }

    public static class Storage {

        private final Preferences preferences;

        Storage(Preferences preferences) {
            this.preferences = preferences;
        }

        public Preferences getPreferences() {
            return preferences;
        }
    }

    public static class Preferences {

        private final SharedPreferences preferences;

        Preferences(SharedPreferences preferences) {
            this.preferences = preferences;
        }

        /** 0 when none is stored. */
        public long getLong(String key) {
            return preferences.getLong(key, 0);
        }

        public void putLong(String key, long value) {
            // apply() writes to disk in the background, but a read right after already sees the
            // new value. Storing 0 under a slot's "_show_time" key lets it show at once.
            preferences.edit().putLong(key, value).apply();
        }
    }
}
