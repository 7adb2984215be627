package com.tools.cleanmaster.ui.view.trash;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobiexpertlab.smartclean.R;
import com.smart.TrashAnimationListener;
import com.tools.cleanmaster.ui.view.circle.TrashGreatCircleView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class TrashViewsTest {

    /**
     * JUnit makes a new test object for each test, so each test gets a fresh activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private String text(TrashCleanLayout layout, int id) {
        return ((TextView) layout.findViewById(id)).getText().toString();
    }

    @Test
    public void trashSizeFillsNumberUnitAndTips() {
        TrashCleanLayout layout = new TrashCleanLayout(activity, Robolectric.buildAttributeSet().build());
        // Nothing inflates the layout, so the test calls onFinishInflate itself to find its child
        // views.
        layout.onFinishInflate();

        // 5 x 1024 x 1024 = 5,242,880 bytes shows as "5.0" "MB", so sizes use steps of 1024 and
        // one decimal place.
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
        // onStart must fire as soon as the listener is set, before the looper runs at all.
        circle.setAnimationListener(new TrashAnimationListener() {
            @Override
            public void onStart() {
                events.add("start");
            }

            @Override
            public void onAnimate(int progress) {
                // Only progress 360 is recorded, and the expected list holds it once, so a full
                // sweep must be reported once.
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

        // Within 5 s of looper time the run must reach 360, then hide, then end, in that order.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        assertEquals("[start, 360, hide, end]", events.toString());
    }

    private static void touch(View view, int action, int y) {
        // x stays at 100, so every drag here is straight up or down.
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 100, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void aDragOnTheListMovesItFromWhereTheFingerWentDown() {
        TrashCleanLayout layout = new TrashCleanLayout(activity, Robolectric.buildAttributeSet().build());
        layout.onFinishInflate();
        activity.setContentView(layout);
        View list = layout.findViewById(R.id.list);
        // The list is put by hand where an expanded list sits, and the scan is marked finished, so
        // that the list can be dragged.
        list.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) list.getLayoutParams();
        int expanded = activity.getResources().getDimensionPixelSize(R.dimen.explansion_margin_top);
        params.topMargin = expanded;
        list.setLayoutParams(params);
        layout.setIsScanFinished(true);
        shadowOf(Looper.getMainLooper()).idle();

        // An earlier drag that ends low on the list and springs back.
        touch(layout, MotionEvent.ACTION_DOWN, 400);
        touch(layout, MotionEvent.ACTION_MOVE, 380);
        touch(layout, MotionEvent.ACTION_MOVE, 370);
        touch(layout, MotionEvent.ACTION_UP, 370);
        // After a second the list has sprung back to its expanded margin.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(expanded, params.topMargin);

        touch(layout, MotionEvent.ACTION_DOWN, 250);
        touch(layout, MotionEvent.ACTION_MOVE, 230);
        touch(layout, MotionEvent.ACTION_MOVE, 220);
        // 250 - 220 = 30 px up. Measuring from the old drag's last point (370) would give 150, so
        // the move must be taken from this DOWN.
        assertEquals(expanded - 30, params.topMargin);

        // Pushed up to the tips bar, the tips label shows.
        touch(layout, MotionEvent.ACTION_MOVE, 0);
        assertEquals(View.VISIBLE, layout.findViewById(R.id.trash_size_tips_tv).getVisibility());
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void tipsLimitIsTakenInPixelsOnce() throws Exception {
        TrashCleanLayout layout = new TrashCleanLayout(activity, Robolectric.buildAttributeSet().build());
        layout.onFinishInflate();
        // getInt(null) reads it as a static field.
        Field limit = TrashCleanLayout.class.getDeclaredField("shrinkThreshold");
        limit.setAccessible(true);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout.findViewById(R.id.list).getLayoutParams();

        params.topMargin = limit.getInt(null);
        layout.updateTipsVisibility(params, false);
        assertEquals(View.VISIBLE, layout.findViewById(R.id.trash_size_tips_tv).getVisibility());
        // The tips label shows while the top margin is at or below the limit, and hides one pixel
        // above it.
        params.topMargin = limit.getInt(null) + 1;
        layout.updateTipsVisibility(params, false);
        assertEquals(View.INVISIBLE, layout.findViewById(R.id.trash_size_tips_tv).getVisibility());
    }
}
