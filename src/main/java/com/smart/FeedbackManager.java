package com.smart;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Whether the user has answered the request for feedback; it is asked once.
 */
public class FeedbackManager {

    private static final String KEY_ANSWERED = "answered";

    private final SharedPreferences preferences;

    public FeedbackManager(Context context) {
        preferences = context.getSharedPreferences("feedback", Context.MODE_PRIVATE);
    }

    /**
     * Reads the answered flag, which stays false until clearFeedback runs.
     */
    public boolean hasFeedback() {
        return preferences.getBoolean(KEY_ANSWERED, false);
    }

    /** The request is answered and is not made again. */
    public void clearFeedback() {
        // Written with apply, so the value is seen at once while the disk write happens later.
        preferences.edit().putBoolean(KEY_ANSWERED, true).apply();
    }
}
