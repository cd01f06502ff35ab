/*
 * Tests the swipe-menu list with real touch sequences under Robolectric. setUp builds a three-row
 * list in which every row gets one 200-px delete item, logs menu and item clicks as strings, and
 * lays the list out at a fixed 480×600 px. touch replays a horizontal gesture along one row's
 * centre line and idles the looper so that any open or close movement finishes. The tests assert
 * on the log and on each row's scrollX, which measures how far its menu is open.
 */
package com.galnelor.melsavia_pro.widgets;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

import com.galnelor.melsavia_pro.widgets.iosStyle.SwipeMenu;
import com.galnelor.melsavia_pro.widgets.iosStyle.SwipeMenuCreator;
import com.galnelor.melsavia_pro.widgets.iosStyle.SwipeMenuItem;
import com.galnelor.melsavia_pro.widgets.iosStyle.SwipeMenuListView;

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
 * The schedule and unassigned-weighing lists: swiping a row uncovers its delete button, which
 * reports the row; a plain tap is an item click; a tap elsewhere closes an open menu.
 */
@RunWith(RobolectricTestRunner.class)
public class SwipeMenuListViewTest {
    private SwipeMenuListView list;
    /**
     * Both listeners write to this log in call order, as "menu position index" or "item position";
     * JUnit makes a fresh instance, and so a fresh list, for every test.
     */
    private final List<String> clicks = new ArrayList<>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new SwipeMenuListView(activity);
        list.setMenuCreator(new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem delete = new SwipeMenuItem(menu.getContext());
                delete.setBackground(new ColorDrawable(Color.RED));
                // A fully open row is expected to have this 200 as its scrollX.
                delete.setWidth(200);
                delete.setTitle("Delete");
                menu.addMenuItem(delete);
            }
        });
        list.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                clicks.add("menu " + position + " " + index);
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                clicks.add("item " + position);
            }
        });
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1,
                new String[]{"a", "b", "c"}));
        FrameLayout root = new FrameLayout(activity);
        root.addView(list, new FrameLayout.LayoutParams(480, 600));
        activity.setContentView(root);
        // Measured and laid out by hand at exactly 480×600 so that row tops and heights are ready
        // for rowY before the first touch.
        layout(root);
    }

    private void layout(ViewGroup root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 600);
        shadowOf(getMainLooper()).idle();
    }

    private float rowY(int position) {
        // getChildAt takes a visible child index, which matches the adapter position only while
        // the first row is at the top.
        View row = list.getChildAt(position);
        return row.getTop() + row.getHeight() / 2f;
    }

    private void touch(float[] xs, float y) {
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < xs.length; i++) {
            // The first x is DOWN, the last is UP and the rest are MOVEs, 10 ms apart at one
            // height y; a two-value array is a tap at a single point.
            int action = i == 0 ? MotionEvent.ACTION_DOWN
                    : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent e = MotionEvent.obtain(down, down + i * 10, action, xs[i], y, 0);
            list.dispatchTouchEvent(e);
            e.recycle();
        }
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void swipeUncoversMenuWhoseButtonReportsTheRow() {
        float y = rowY(1);
        // The finger travels from x=400 to x=150, 250 px leftward and more than the 200-px menu;
        // the row is expected to stop fully open rather than beyond it.
        touch(new float[]{400, 350, 250, 150, 150}, y);
        assertEquals(200, list.getChildAt(1).getScrollX());

        // With row 1 open, its menu covers the right 200 px (x 280 to 480), so a tap at x=400 hits
        // item 0 of row 1 and closes the row.
        touch(new float[]{400, 400}, y);
        assertEquals("[menu 1 0]", clicks.toString());
        assertEquals(0, list.getChildAt(1).getScrollX());
    }

    @Test
    public void tapIsItemClickAndClosesOpenMenuFirst() {
        // A tap at x=100 on a closed row is a plain item click.
        touch(new float[]{100, 100}, rowY(2));
        assertEquals("[item 2]", clicks.toString());

        touch(new float[]{400, 350, 250, 150, 150}, rowY(0));
        // While row 0 is open, the first tap elsewhere only closes it, so no item click is logged.
        touch(new float[]{100, 100}, rowY(2));
        assertEquals(0, list.getChildAt(0).getScrollX());
        assertEquals("[item 2]", clicks.toString());

        // Once the menu is closed, the same tap is an item click again.
        touch(new float[]{100, 100}, rowY(2));
        assertEquals("[item 2, item 2]", clicks.toString());
    }
}
