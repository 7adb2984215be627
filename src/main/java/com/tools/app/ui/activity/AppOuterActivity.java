package com.tools.app.ui.activity;

import android.app.Activity;

import com.hm.base.android.mob.AMApplication;
import com.smart.AdPlacement;
import com.tools.ad.adscene.outer.AppOuterScene;

/**
 * An activity for the ads outside the app that can only load in front of one: while it is in
 * front, the outer slot loads its pending ad again, and then it goes.
 */
public class AppOuterActivity extends Activity {

    @Override
    protected void onResume() {
        super.onResume();
        // Becomes the current context so the reload has a foreground activity; onPause clears it
        // again.
        AMApplication.getInstance().setCurrentContext(this);
        AppOuterScene scene = (AppOuterScene) AdPlacement.APP_OUTER_AD.getScene();
        if (scene != null) {
            scene.reloadAd(true);
        }
        // Finishes in the same resume; the page exists only to give the load that activity.
        finish();
    }

    @Override
    protected void onPause() {
        AMApplication.getInstance().setCurrentContext(null);
        super.onPause();
    }
}
