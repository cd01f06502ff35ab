package com.galnelor.melsavia_pro.view;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The pickers' wheel: a drag moves the selection by the rows dragged, comes to rest on a row and
 * reports it through onEndFling; without scroll cycle it stops at the ends, with it it wraps.
 */
@RunWith(RobolectricTestRunner.class)
public class WheelViewTest {
    private WheelView wheel;
    private final List<Integer> ends = new ArrayList<>();
    private int rowHeight;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        wheel = new WheelView(activity);
        String[] items = new String[10];
        for (int i = 0; i < items.length; i++) {
            items[i] = "item" + i;
        }
        wheel.setTextItems(items);
        wheel.setOnEndFlingListener(new TosGallery.OnEndFlingListener() {
            @Override
            public void onEndFling(TosGallery v) {
                ends.add(v.getSelectedItemPosition());
            }
        });
        FrameLayout root = new FrameLayout(activity);
        root.addView(wheel, new FrameLayout.LayoutParams(300, 400));
        activity.setContentView(root);
        root.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 300, 400);
        shadowOf(getMainLooper()).idle();
        rowHeight = wheel.getSelectedView().getHeight();
    }

    /** A slow drag (no fling) by dy pixels; negative drags up, to later rows. */
    private void drag(float dy) {
        long t = SystemClock.uptimeMillis();
        float y = 200;
        MotionEvent[] events = {
                MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 150, y, 0),
                MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_MOVE, 150, y + dy / 2, 0),
                MotionEvent.obtain(t, t + 4000, MotionEvent.ACTION_MOVE, 150, y + dy, 0),
                MotionEvent.obtain(t, t + 6000, MotionEvent.ACTION_UP, 150, y + dy, 0)};
        for (MotionEvent e : events) {
            wheel.dispatchTouchEvent(e);
            e.recycle();
        }
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void dragSelectsRowItComesToRestOn() {
        wheel.setSelection(2);
        drag(-3.4f * rowHeight);
        assertEquals(5, wheel.getSelectedItemPosition());
        assertEquals("[5]", ends.toString());

        drag(20f * rowHeight);
        assertEquals(0, wheel.getSelectedItemPosition());
    }

    @Test
    public void scrollCycleWrapsPastTheEnds() {
        wheel.setScrollCycle(true);
        wheel.setSelection(12);
        assertEquals(2, wheel.getSelectedItemPosition());
        drag(3f * rowHeight);
        assertEquals(9, wheel.getSelectedItemPosition());
        assertEquals("[9]", ends.toString());
    }
}
