/*
 * Drives the height picker with real touch events on its wheels under Robolectric. showPicker
 * builds a picker in a bare activity, calls setCurrHeight and then initData, attaches it and lets
 * layout run. drag then feeds one wheel a slow gesture and lets it settle, and each test reads the
 * picker's result afterwards. The feet-and-inches test repeats those steps by hand so that
 * setUnitType comes before initData.
 */
package com.galnelor.melsavia_pro.view;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.galnelor.melsavia_pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The height picker's wheel: a drag moves by the rows dragged, comes to rest on a row and the
 * picker takes that height; the height wheel wraps round past its ends.
 */
@RunWith(RobolectricTestRunner.class)
public class HeightDialogViewTest {

    private HeightDialogView showPicker(String height) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HeightDialogView picker = new HeightDialogView(activity);
        picker.setCurrHeight(height);
        picker.initData();
        activity.setContentView(picker);
        // Runs what is queued on the main looper so layout completes and the wheel's rows have
        // heights before a drag is sized from them.
        shadowOf(getMainLooper()).idle();
        return picker;
    }

    /** A slow drag (no fling) of dy pixels on the wheel; negative drags up, to later rows. */
    public static void drag(WheelView wheel, float dy) {
        long t = SystemClock.uptimeMillis();
        // Every gesture starts at the wheel's vertical centre, at x=50.
        float y = wheel.getHeight() / 2f;
        // Half the distance on each of two moves 2 s apart keeps the finger's speed low; the UP
        // repeats the last point, so lifting adds no movement.
        MotionEvent[] events = {
                MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0),
                MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_MOVE, 50, y + dy / 2, 0),
                MotionEvent.obtain(t, t + 4000, MotionEvent.ACTION_MOVE, 50, y + dy, 0),
                MotionEvent.obtain(t, t + 6000, MotionEvent.ACTION_UP, 50, y + dy, 0)};
        for (MotionEvent e : events) {
            wheel.dispatchTouchEvent(e);
            // Each obtained event is recycled once it has been dispatched.
            e.recycle();
        }
        // One second of looper time lets the wheel finish settling onto a row before the caller
        // reads the result.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void dragSelectsTheHeightTheWheelStopsOn() {
        HeightDialogView picker = showPicker("170");
        WheelView wheel = (WheelView) picker.findViewById(R.id.picker_one);
        View row = wheel.getSelectedView();
        // Moves up 3.4 rows from 170; the test expects the wheel to come to rest three rows on,
        // which gives 173.
        drag(wheel, -3.4f * row.getHeight());
        assertEquals("173", picker.getResultHeight());
    }

    @Test
    public void heightWheelWrapsFromLowestToHighest() {
        HeightDialogView picker = showPicker("100");
        WheelView wheel = (WheelView) picker.findViewById(R.id.picker_one);
        // One row downward goes to the earlier row; from 100 the wheel is expected to wrap round
        // to 250.
        drag(wheel, wheel.getSelectedView().getHeight());
        assertEquals("250", picker.getResultHeight());
    }

    @Test
    public void setTypeKeepsOneSetOfWheels() {
        HeightDialogView picker = showPicker("170");
        int children = picker.getChildCount();
        // Switching to the HEIGHT type must not add a second set of wheels, so the child count
        // stays as initData left it.
        picker.setType(HeightDialogView.TypeHeight.HEIGHT);
        assertEquals(children, picker.getChildCount());
    }

    @Test
    public void feetThenInchesGiveThatHeight() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HeightDialogView picker = new HeightDialogView(activity);
        picker.setCurrHeight("170");
        // Unit type 2 is the setting under which picker_one and picker_three are read below as the
        // feet and inches wheels.
        picker.setUnitType(2);
        picker.initData();
        activity.setContentView(picker);
        shadowOf(getMainLooper()).idle();
        WheelView feet = (WheelView) picker.findViewById(R.id.picker_one);
        // Each wheel is dragged up one row, the feet wheel before the inches wheel; the test
        // expects 6 ft and 7 in afterwards.
        drag(feet, -feet.getSelectedView().getHeight());
        WheelView inches = (WheelView) picker.findViewById(R.id.picker_three);
        drag(inches, -inches.getSelectedView().getHeight());
        assertEquals(6, picker.getFt());
        assertEquals(7, picker.getIn());
    }
}
