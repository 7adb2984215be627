package com.tools.ad.adscene;

import android.app.Activity;
import android.view.View;

import com.smart.AdPlacement;

/**
 * A full-screen page that shows the ad of a slot's scene.
 */
public abstract class InterstitialActivity extends Activity {

    /**
     * Nothing in this class fills these fields; subclasses set them.
     */
    protected int placeId;
    protected AdPlacement adPlace;

    /** Lays the page out under the status bar, with nothing else of the system on it. */
    protected void initView() {
        // Only the fullscreen flag is set; every other system UI flag is cleared.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    public abstract void finishActivity();
}
