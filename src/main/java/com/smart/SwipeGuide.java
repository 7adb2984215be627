package com.smart;

import android.content.Context;
import android.content.Intent;

import com.tools.cleanmaster.ui.activity.SwipeSettingActivity;

/**
 * Asks the user to turn the swipe menu on, on its settings page.
 */
public class SwipeGuide {

    private final Context context;

    public SwipeGuide(Context context) {
        this.context = context;
    }

    public void show() {
        // NEW_TASK lets the page start from a context that is not an activity.
        context.startActivity(new Intent(context, SwipeSettingActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
