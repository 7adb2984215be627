package com.tools.cleanmaster.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.mobiexpertlab.smartclean.R;
import com.smart.FontUtils;
import com.smart.RunningApp;
import com.tools.cleanmaster.ui.view.functionpage.AppsIconListView;
import com.tools.cleanmaster.ui.view.landingpage.CheckMarkView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric runs these views on the JVM against Android classes, with a paused main looper that
 * the tests advance by hand.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewRulesTest {

    /**
     * JUnit makes a new test object for each test, so each test gets its own activity that has
     * already been created, started and resumed.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * An empty attribute set, so the view falls back to its own defaults.
     */
    private static AttributeSet noAttrs() {
        return Robolectric.buildAttributeSet().build();
    }

    @Test
    public void waveButtonTapStopsWavesThenCallsItsListener() throws Exception {
        CommonWaveButton button = new CommonWaveButton(activity, noAttrs());
        List<View> clicked = new ArrayList<>();
        button.setClickListener(clicked::add);
        button.startWave();
        // The wave list is private, so it is read by reflection; renaming the field breaks this
        // test.
        Field waves = CommonWaveButton.class.getDeclaredField("waves");
        waves.setAccessible(true);
        // One wave after startWave, so the empty list after the click shows that the click cleared
        // it.
        assertEquals(1, ((List<?>) waves.get(button)).size());

        button.performClick();

        assertTrue(((List<?>) waves.get(button)).isEmpty());
        assertEquals(1, clicked.size());
        assertSame(button, clicked.get(0));
    }

    @Test
    public void switchRowTogglesTellsItsListenerAndItsDependents() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.uitype, "switch")
                .addAttribute(R.attr.name, "Auto clean")
                .build();
        PreferenceLayout row = new PreferenceLayout(activity, attrs);
        // Nothing inflates these rows, so the test calls onFinishInflate itself to set up their
        // child views.
        row.onFinishInflate();
        PreferenceLayout dependent = new PreferenceLayout(activity, noAttrs());
        dependent.onFinishInflate();
        // The dependent row follows this row's checked state: it is clickable only while this row
        // is checked.
        dependent.setDependence(row);
        List<Object> values = new ArrayList<>();
        row.setOnPrefenceChangeListener((layout, value) -> values.add(value));

        assertEquals(View.VISIBLE, row.findViewById(R.id.toggle).getVisibility());
        row.performClick();
        assertTrue(row.isChecked());
        assertTrue(dependent.isClickable());
        row.performClick();

        assertFalse(row.isChecked());
        // The listener hears every toggle, in order, as a Boolean.
        assertEquals(2, values.size());
        assertEquals(Boolean.TRUE, values.get(0));
        assertEquals(Boolean.FALSE, values.get(1));
        assertFalse(dependent.isClickable());
    }

    @Test
    public void threeStateBoxShowsCheckedHalfCheckedAndUnchecked() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.halfCheckedDrawble, "@drawable/new_tip")
                .addAttribute(R.attr.normalCheckedDrawble, "@drawable/rate_star")
                .build();
        CheckBoxThreeStates box = new CheckBoxThreeStates(activity, attrs);

        // The test tells the states apart by drawable width, so the two drawables given must
        // differ in width.
        box.setChecked(true, false);
        assertTrue(box.isChecked());
        int normalWidth = box.getButtonDrawable().getIntrinsicWidth();

        box.setChecked(true, true);
        // A half-checked box reports isChecked() as false and shows the narrower half-checked
        // drawable.
        assertFalse(box.isChecked());
        assertTrue(box.getButtonDrawable().getIntrinsicWidth() < normalWidth);

        box.setChecked(false, false);
        assertFalse(box.isChecked());
    }

    /**
     * getDeclaredField looks only at the owner's own class, so it cannot reach a field declared in
     * a superclass.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    private static void touch(View view, int action, int x, int y) {
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void viewsBuiltInCodeWaveAndListTheirIcons() {
        // Built with the one-argument constructors, as code would build them; a layout gives the
        // wave a real 200x100 size before it is drawn.
        CommonWaveButton button = new CommonWaveButton(activity);
        button.layout(0, 0, 200, 100);
        button.startWave();
        button.draw(new Canvas(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)));

        AppsIconListView icons = new AppsIconListView(activity);
        RunningApp app = new RunningApp();
        app.icon = activity.getResources().getDrawable(R.drawable.rate_star);
        icons.setAppsIcons(Collections.singletonList(app));
        // A null listener is passed, so the view has to accept one without failing.
        icons.playAnimation(null);

        // One running app gives one grid item.
        assertEquals(1, ((GridView) icons.findViewById(R.id.app_icon_grid)).getAdapter().getCount());
    }

    @Test
    public void allCapsButtonUsesTheFontTypeAskedFor() {
        AllCapsButton button = new AllCapsButton(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.fontType, "2").build());
        assertEquals(2, button.getFontType());
        // assertSame needs FontUtils to hand back the same Typeface object each time for a type.
        assertSame(FontUtils.getTypeface(2), button.getTypeface());

        button.setFontType(3);
        assertEquals(3, button.getFontType());
        assertSame(FontUtils.getTypeface(3), button.getTypeface());
    }

    @Test
    public void completeMarkCentresOnATallViewAndRunsToItsEnd() throws Exception {
        CompleteMarkView mark = new CompleteMarkView(activity, noAttrs());
        // On a 300x500 view the centre is (150, 250), and the ring radius is 150, half the shorter
        // side.
        mark.layout(0, 0, 300, 500);
        List<String> ended = new ArrayList<>();
        mark.setAnimationListener(() -> ended.add("end"));

        assertEquals(new Point(150, 250), field(mark, "center"));
        assertEquals(150, field(mark, "ringMaxRadius"));

        mark.start();
        // The animation must reach its end within four seconds of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("[end]", ended.toString());
    }

    @Test
    public void checkMarkDrawsItsCircleAndMarkThenFinishes() {
        CheckMarkView check = new CheckMarkView(activity, noAttrs());
        check.layout(0, 0, 200, 200);
        List<String> finished = new ArrayList<>();
        check.setAnimListener(() -> finished.add("done"));
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));

        check.start();
        // Draws and advances up to 60 frames of 16 ms, about 0.96 s, and stops once the listener
        // fires; the listener must fire exactly once.
        for (int frame = 0; frame < 60 && finished.isEmpty(); frame++) {
            check.draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }

        assertEquals("[done]", finished.toString());
    }

    @Test
    public void spinnerKeepsItsOwnHeightAndASteadyTurn() throws Exception {
        ProgressBarView spinner = new ProgressBarView(activity);
        int atMost = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST);
        spinner.measure(atMost, atMost);
        int height = spinner.getMeasuredHeight();
        // A fixed width of 300 must not change the height measured under AT_MOST, so the height
        // does not follow the width.
        spinner.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), atMost);
        assertEquals(height, spinner.getMeasuredHeight());

        spinner.layout(0, 0, 300, height);
        ProgressBarView.CircleArcDrawer arc = (ProgressBarView.CircleArcDrawer) field(spinner, "arcDrawer");
        Canvas canvas = new Canvas(Bitmap.createBitmap(300, height, Bitmap.Config.ARGB_8888));
        // 100 s pass before the first draw, yet the angle is still exactly 0, so the turn starts
        // at the first draw and not at creation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(100));
        spinner.draw(canvas);
        assertEquals(0F, arc.startAngle, 0F);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        spinner.draw(canvas);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        spinner.draw(canvas);
        // Off screen for ten seconds, then drawn again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        spinner.draw(canvas);

        // After the 10 s gap the phase time stays under 500 and the angle within one turn, so time
        // spent off screen must not pile up.
        assertTrue(arc.phaseTime < 500);
        assertTrue(Math.abs(arc.startAngle) < 360F);
    }

    @Test
    public void slideBackFollowsASideDragButNotAListScroll() {
        FrameLayout parent = new FrameLayout(activity);
        SlideBackLayout slide = new SlideBackLayout(activity, noAttrs());
        parent.addView(slide);
        activity.setContentView(parent);
        // Lets the layout pass run so the view has a size before it gets touches.
        shadowOf(Looper.getMainLooper()).idle();
        slide.setTouchView(slide);

        touch(slide, MotionEvent.ACTION_DOWN, 100, 100);
        // This drag is mostly down (x moves 4, y moves 200), so the parent must not scroll.
        touch(slide, MotionEvent.ACTION_MOVE, 101, 104);
        touch(slide, MotionEvent.ACTION_MOVE, 104, 300);
        assertEquals(0, parent.getScrollX());
        // UP ends the first gesture before the next one starts.
        touch(slide, MotionEvent.ACTION_UP, 104, 300);

        touch(slide, MotionEvent.ACTION_DOWN, 100, 100);
        touch(slide, MotionEvent.ACTION_MOVE, 200, 101);
        // A drag 100 px to the right scrolls the parent to -100, so the content follows the
        // finger.
        assertEquals(-100, parent.getScrollX());
    }
}
