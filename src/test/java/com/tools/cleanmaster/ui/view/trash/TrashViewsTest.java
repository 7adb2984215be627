package com.tools.cleanmaster.ui.view.trash;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.mobiexpertlab.smartclean.R;
import com.smart.TrashAnimationListener;
import com.tools.cleanmaster.ui.view.circle.TrashGreatCircleView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TrashViewsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private String text(TrashCleanLayout layout, int id) {
        return ((TextView) layout.findViewById(id)).getText().toString();
    }

    @Test
    public void trashSizeFillsNumberUnitAndTips() {
        TrashCleanLayout layout = new TrashCleanLayout(activity, Robolectric.buildAttributeSet().build());
        layout.onFinishInflate();

        layout.setTrashSize(5L * 1024 * 1024);

        assertEquals("5.0", text(layout, R.id.trash_size));
        assertEquals("MB", text(layout, R.id.trash_size_unit));
        assertEquals("5.0 MB junk found", text(layout, R.id.trash_size_tips_tv));
    }

    @Test
    public void cleanAnimationRunsToTheEndThenHidesAndEnds() {
        TrashGreatCircleView circle = new TrashGreatCircleView(activity, Robolectric.buildAttributeSet().build());
        final List<String> events = new ArrayList<>();
        circle.setTrashSize(100L * 1024 * 1024);
        circle.setCleanSpeed(2);
        circle.setAnimationListener(new TrashAnimationListener() {
            @Override
            public void onStart() {
                events.add("start");
            }

            @Override
            public void onAnimate(int progress) {
                if (progress == 360) {
                    events.add("360");
                }
            }

            @Override
            public void onHide() {
                events.add("hide");
            }

            @Override
            public void onAnimationEnd() {
                events.add("end");
            }

            @Override
            public int getBackgroundColor() {
                return 0;
            }
        });
        assertEquals("[start]", events.toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        assertEquals("[start, 360, hide, end]", events.toString());
    }
}
