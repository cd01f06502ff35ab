package com.galnelor.melsavia_pro.widgets.dialog;

import android.content.Context;
import android.util.AttributeSet;

import com.galnelor.melsavia_pro.widgets.TimeIntervalView;

/**
 * The picker of SedentaryDialog: the start and end of the period in which the band reminds the
 * wearer to get up, as "HH:00" strings.
 */
public class SedentaryPickerView extends TimeIntervalView {

    public enum TypeSedentary {
        SEDENTARY
    }

    public SedentaryPickerView(Context context) {
        this(context, null);
    }

    public SedentaryPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setType(TypeSedentary.SEDENTARY);
    }

    /**
     * Starts the wheels on the type's usual period: 09:00 - 18:00 for sitting reminders.
     */
    public void setType(TypeSedentary type) {
        setInterval(9, 18);
    }

    public String getCurrStartTime() {
        return String.format("%02d:00", getStartHour());
    }

    public String getCurrEndTime() {
        return String.format("%02d:00", getEndHour());
    }
}
