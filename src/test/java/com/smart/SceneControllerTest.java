package com.smart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.mobiexpertlab.smartclean.R;
import com.tools.cleanmaster.ui.activity.LandingPageGuideActivity;
import com.tools.cleanmaster.ui.activity.LandingPageGuideActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SceneControllerTest {

    private final Application context = RuntimeEnvironment.getApplication();

    /**
     * Calls prepare before dispatching. Returns the next activity started, or null when the case
     * opens nothing.
     */
    private Intent dispatch(SceneCase sceneCase) {
        sceneCase.prepare();
        SceneController.getInstance().dispatch(sceneCase);
        return shadowOf(context).getNextStartedActivity();
    }

    /** The landing page the case opened, once its apps are shown: its title and its text. */
    private String texts(SceneCase sceneCase) throws InterruptedException {
        Intent intent = dispatch(sceneCase);
        assertEquals(LandingPageGuideActivity.class.getName(), intent.getComponent().getClassName());
        LandingPageGuideActivity page = Robolectric.buildActivity(LandingPageGuideActivity.class, intent).setup().get();
        // Waits until the page has shown its list of apps before its texts are read.
        LandingPageGuideActivityTest.idleUntilShown(page, R.id.lp_guide_container);
        return ((TextView) page.findViewById(R.id.lp_top_panel_txt_warn)).getText() + " / "
                + ((TextView) page.findViewById(R.id.pull_to_refresh_text)).getText();
    }

    @Test
    public void appScenesOpenTheirLandingPages() throws InterruptedException {
        // Registers one running app so that the pages have an app to list.
        LandingPageGuideActivityTest.running(context, "com.idle.app", "Idle");
        assertEquals("Battery is low / Stop the apps running in the background to make the battery last longer.",
                texts(new LowBatteryCase()));
        assertEquals("Battery is draining fast / These apps keep running in the background and use up the battery.",
                texts(new FastBatteryDrainCase()));
        // The count in the title is the number of running apps listed, here 1.
        assertEquals("1 apps are slowing down the CPU / These apps keep the CPU busy in the background.",
                texts(new CpuOverloadCase(100)));
        assertEquals("Memory is nearly full / Stop the apps running in the background to free memory.",
                texts(new MemOverloadCase(85)));
    }

    @Test
    public void networkSceneOpensTheAppsPage() throws InterruptedException {
        LandingPageGuideActivityTest.running(context, "com.chat.app", "Chat");
        // The text names the app by its label, Chat, rather than its package name.
        assertEquals("Network used while the screen was off / Chat kept using the network while the screen was off.",
                texts(new NetworkScreenOffCase("com.chat.app")));
    }

    @Test
    public void hotCpuOpensTheCoolerAndUsesBelowTheLineOpenNothing() {
        assertEquals("com.tools.cleanmaster.ui.activity.CpuCoolActivity",
                dispatch(new CpuCoolCase()).getComponent().getClassName());
        // A memory level of 85 opens a page but 79 does not, so the memory line lies between them.
        assertNull(dispatch(new MemOverloadCase(79)));
        // Likewise a CPU level of 100 opens a page but 50 does not.
        assertNull(dispatch(new CpuOverloadCase(50)));
    }
}
