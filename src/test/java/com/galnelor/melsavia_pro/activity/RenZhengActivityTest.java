/*
 * Opens RenZhengActivity under Robolectric and walks the window's whole view tree to find the
 * TitleBar and the text of every TextView. It checks that the title "Certification" and the
 * activity's own root view are in that tree. It then clicks the bar's first child and expects the
 * activity to start finishing.
 */
package com.galnelor.melsavia_pro.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A BaseActivity2 screen: its layout shows under the title bar with its title, and the back arrow
 * closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class RenZhengActivityTest {

    /**
     * Depth-first, parent before its children, so the decor view itself is the first entry and
     * every nested view follows in layout order.
     */
    private static void collect(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    @Test
    public void showsTitleAndContentAndBackArrowCloses() {
        RenZhengActivity activity = Robolectric.buildActivity(RenZhengActivity.class).setup().get();
        List<View> views = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), views);
        TitleBar bar = null;
        List<String> texts = new ArrayList<>();
        for (View v : views) {
            // If the tree held more than one TitleBar, the last one visited would win.
            if (v instanceof TitleBar) bar = (TitleBar) v;
            if (v instanceof TextView) texts.add(((TextView) v).getText().toString());
        }
        // The list is the failure message, so a missing title shows every text that was found.
        assertTrue(texts.toString(), texts.contains("Certification"));
        assertTrue(views.contains(activity.getRootView()));

        // Checked before the click to prove that the click causes the finish. The bar's first
        // child is taken to be the back arrow.
        assertFalse(activity.isFinishing());
        ((ViewGroup) bar).getChildAt(0).performClick();
        assertTrue(activity.isFinishing());
    }
}
