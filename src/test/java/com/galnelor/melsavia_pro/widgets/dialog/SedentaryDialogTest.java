/*
 * Shows two SedentaryDialog instances in a Robolectric activity and presses OK on the first and
 * cancel on the second. One listener is shared by both, collecting each confirmed period as
 * "start-end", so the size of its list counts confirmations across both dialogs. Each dialog is
 * expected to be closed after its button is pressed.
 */
package com.galnelor.melsavia_pro.widgets.dialog;

import android.app.Activity;

import com.galnelor.melsavia_pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The dialog base builds the content view when shown and wires the subclass's buttons: OK hands
 * the picker's period to the listener and closes, cancel only closes.
 */
@RunWith(RobolectricTestRunner.class)
public class SedentaryDialogTest {

    @Test
    public void confirmReportsPickedPeriodAndCancelDoesNot() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> confirmed = new ArrayList<>();
        SedentaryDialog.OnSedentaryConfirmListener listener = new SedentaryDialog.OnSedentaryConfirmListener() {
            @Override
            public void OnConfirm(String startTime, String endTime) {
                confirmed.add(startTime + "-" + endTime);
            }
        };

        SedentaryDialog dialog = new SedentaryDialog(activity);
        dialog.setOnSedentaryConfirmListener(listener);
        dialog.show();
        // Only the first dialog is idled after show(); the second is expected to have its buttons
        // as soon as show() returns.
        shadowOf(getMainLooper()).idle();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.ok_btn_sedentary).performClick();
        // Nothing was picked, so the test expects the period the picker starts on, 09:00 to 18:00,
        // to reach OnConfirm.
        assertEquals("[09:00-18:00]", confirmed.toString());
        assertFalse(dialog.isShowing());

        SedentaryDialog other = new SedentaryDialog(activity);
        other.setOnSedentaryConfirmListener(listener);
        other.show();
        other.findViewById(R.id.cancel_btn_sedentary).performClick();
        // Still one entry, so cancel never called the shared listener.
        assertEquals(1, confirmed.size());
        assertFalse(other.isShowing());
    }
}
