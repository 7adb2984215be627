package com.smart;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * What the user has agreed to: the terms of use and the privacy policy.
 */
public class UserSettings {

    private final SharedPreferences preferences;

    public UserSettings(Context context) {
        preferences = context.getSharedPreferences("user_settings", Context.MODE_PRIVATE);
    }

    public void acceptClause() {
        // This class never sets the flag back to false.
        preferences.edit().putBoolean("clause_accepted", true).apply();
    }

    public boolean isClauseAccepted() {
        // False until acceptClause has run, so a first launch reads false.
        return preferences.getBoolean("clause_accepted", false);
    }
}
