package com.smart;

import android.content.Context;
import android.content.Intent;

import com.hm.base.android.mob.AMApplication;
import com.tools.cleanmaster.ui.activity.LandingPageGuideActivity;

import java.util.Locale;

/**
 * One outside-app scene the user is told about: prepare() makes the page that shows it, and
 * SceneController opens that page.
 */
public abstract class SceneCase {

    static final String EXTRA_SCENE_TYPE = "com.optimizer.module.scene.scene_type";

    private final SceneType type;
    private Intent intent;

    protected SceneCase(SceneType type) {
        this.type = type;
    }

    /** Makes the scene's page, with what it needs to show the scene. */
    public void prepare() {
        intent = createIntent(AMApplication.getInstance());
        // The page is started from the application context, which needs FLAG_ACTIVITY_NEW_TASK
        // outside an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /** By default the landing page for the scene's type. */
    protected Intent createIntent(Context context) {
        // The extra is the type's name in lower case, as "battery_low", which is the form
        // SceneType.fromKey reads back.
        return new Intent(context, LandingPageGuideActivity.class)
                .putExtra(EXTRA_SCENE_TYPE, type.name().toLowerCase(Locale.US));
    }

    SceneType getType() {
        return type;
    }

    /** Null until prepare() has run. */
    Intent getIntent() {
        return intent;
    }
}
