package com.tools.cleanmaster.ui.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SlideBackLayoutTest {

    private int finished;

    private void drag(int distance) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        SlideBackLayout layout = new SlideBackLayout(activity, null);
        parent.addView(layout, new FrameLayout.LayoutParams(900, 600));
        activity.setContentView(parent);
        parent.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 900, 600);
        layout.setOnSlidingFinishListener(() -> finished++);
        layout.setTouchView(layout);

        long t = SystemClock.uptimeMillis();
        touch(layout, t, MotionEvent.ACTION_DOWN, 10);
        for (int x = 10; x <= 10 + distance; x += 50) {
            touch(layout, t, MotionEvent.ACTION_MOVE, x);
        }
        touch(layout, t, MotionEvent.ACTION_UP, 10 + distance);
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            layout.computeScroll();
        }
    }

    private static void touch(SlideBackLayout layout, long t, int action, int x) {
        MotionEvent event = MotionEvent.obtain(t, t, action, x, 100, 0);
        layout.onTouch(layout, event);
        event.recycle();
    }

    @Test
    public void dragPastAThirdFinishes() {
        drag(400);
        assertEquals(1, finished);
    }

    @Test
    public void shortDragSnapsBack() {
        drag(200);
        assertEquals(0, finished);
    }
}
