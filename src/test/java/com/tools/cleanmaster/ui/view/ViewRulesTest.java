package com.tools.cleanmaster.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.AttributeSet;
import android.view.View;

import com.mobiexpertlab.smartclean.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewRulesTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static AttributeSet noAttrs() {
        return Robolectric.buildAttributeSet().build();
    }

    @Test
    public void waveButtonTapStopsWavesThenCallsItsListener() throws Exception {
        CommonWaveButton button = new CommonWaveButton(activity, noAttrs());
        List<View> clicked = new ArrayList<>();
        button.setClickListener(clicked::add);
        button.startWave();
        Field waves = CommonWaveButton.class.getDeclaredField("waves");
        waves.setAccessible(true);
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
        row.onFinishInflate();
        PreferenceLayout dependent = new PreferenceLayout(activity, noAttrs());
        dependent.onFinishInflate();
        dependent.setDependence(row);
        List<Object> values = new ArrayList<>();
        row.setOnPrefenceChangeListener((layout, value) -> values.add(value));

        assertEquals(View.VISIBLE, row.findViewById(R.id.toggle).getVisibility());
        row.performClick();
        assertTrue(row.isChecked());
        assertTrue(dependent.isClickable());
        row.performClick();

        assertFalse(row.isChecked());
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

        box.setChecked(true, false);
        assertTrue(box.isChecked());
        int normalWidth = box.getButtonDrawable().getIntrinsicWidth();

        box.setChecked(true, true);
        assertFalse(box.isChecked());
        assertTrue(box.getButtonDrawable().getIntrinsicWidth() < normalWidth);

        box.setChecked(false, false);
        assertFalse(box.isChecked());
    }
}
