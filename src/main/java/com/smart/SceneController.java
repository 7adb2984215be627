package com.smart;

import android.content.Intent;

import com.hm.base.android.mob.AMApplication;

/**
 * Opens the page of a scene that has come up outside the app.
 */
public final class SceneController {

    private static final SceneController INSTANCE = new SceneController();

    private SceneController() {
    }

    public static SceneController getInstance() {
        return INSTANCE;
    }

    /** Opens the page the case prepared; a case not prepared has no page and opens nothing. */
    public void dispatch(SceneCase sceneCase) {
        Intent intent = sceneCase.getIntent();
        if (intent != null) {
            // The intent already carries FLAG_ACTIVITY_NEW_TASK from prepare(), which a start from
            // the application context needs.
            AMApplication.getInstance().startActivity(intent);
        }
    }
}
