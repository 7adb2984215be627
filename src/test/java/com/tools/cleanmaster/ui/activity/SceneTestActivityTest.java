package com.tools.cleanmaster.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SceneTestActivityTest {

    @Test
    public void rowDispatchesItsScene() {
        SceneTestActivity list = Robolectric.buildActivity(SceneTestActivity.class).setup().get();
        // Six scene rows are listed.
        assertEquals(6, list.getListView().getCount());
        // Row 2 is the one that opens the network scene for a fixed package.
        shadowOf(list.getListView()).performItemClick(2);

        Application app = RuntimeEnvironment.getApplication();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(LandingPageGuideActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("netfrq_screenoff", intent.getStringExtra("com.optimizer.module.scene.scene_type"));
        assertEquals("com.tencent.mm", intent.getStringExtra("pkg"));
    }
}
