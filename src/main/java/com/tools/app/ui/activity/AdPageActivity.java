package com.tools.app.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.smart.AdPlacement;
import com.smart.R;
import com.tools.ad.adscene.AdScene;

/**
 * A page outside the app that shows the loaded ad of a slot's scene, with a close button.
 */
public abstract class AdPageActivity extends Activity {

    private AdScene scene;

    protected abstract AdPlacement getPlacement();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdPlacement placement = getPlacement();
        // No slot, no scene or no ad view: the page closes at once and never sets a layout.
        scene = placement == null ? null : placement.getScene();
        View ad = scene == null ? null : scene.getAdView();
        if (ad == null) {
            finish();
            return;
        }
        setContentView(R.layout.ad_scene_page);
        // A view can have only one parent; addView throws if the ad is still in an earlier
        // container.
        if (ad.getParent() != null) {
            ((ViewGroup) ad.getParent()).removeView(ad);
        }
        ((ViewGroup) findViewById(R.id.ad_scene_container)).addView(ad);
        findViewById(R.id.ad_scene_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Released only when the page is really closing, not when it is destroyed to be recreated.
        if (scene != null && isFinishing()) {
            scene.release();
        }
    }
}
