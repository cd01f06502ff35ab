// Stand-in for the picker library's date/time picker: a wheel for each field the type array
// turns on (year, month, day, hour, minute, second), within the range given; the day wheel
// follows the chosen month. returnData() gives the listener the date shown, kept in the range.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;

import com.wheel.widget.OnWheelChangedListener;
import com.wheel.widget.WheelView;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder extends PickerBuilder<Builder> {
        private final OnTimeSelectListener listener;
        private boolean[] type = {true, true, true, false, false, false};
        private boolean cyclic;
        private Calendar start;
        private Calendar end;
        private Calendar date;
        private String[] labels = new String[6];

        public Builder(Context context, OnTimeSelectListener listener) {
            super(context);
            this.listener = listener;
        }

        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setContentSize(int sp) {
            textSize = sp;
            return this;
        }

        public Builder isCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        public Builder setRangDate(Calendar start, Calendar end) {
            this.start = start;
            this.end = end;
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            labels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        public Builder gravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final OnTimeSelectListener listener;
    private final Calendar start = Calendar.getInstance();
    private final Calendar end = Calendar.getInstance();
    private final Calendar shown = Calendar.getInstance();
    private WheelView dayWheel;

    private TimePickerView(Builder builder) {
        super(builder);
        listener = builder.listener;
        start.clear();
        start.set(1900, 0, 1);
        if (builder.start != null) start.setTimeInMillis(builder.start.getTimeInMillis());
        end.clear();
        end.set(2100, 11, 31);
        if (builder.end != null) end.setTimeInMillis(builder.end.getTimeInMillis());
        if (end.before(start)) end.setTimeInMillis(start.getTimeInMillis());
        if (builder.date != null) shown.setTimeInMillis(builder.date.getTimeInMillis());
        if (shown.before(start)) shown.setTimeInMillis(start.getTimeInMillis());
        if (shown.after(end)) shown.setTimeInMillis(end.getTimeInMillis());
        for (int f = 0; f < FIELDS.length; f++) {
            if (builder.type != null && f < builder.type.length && builder.type[f]) {
                addFieldWheel(FIELDS[f], builder.labels[f], builder.cyclic);
            }
        }
    }

    private void addFieldWheel(final int field, String label, boolean cyclic) {
        // In this stub only the year wheel follows the range: months, days, hours and the other
        // fields always run over their full span, so a date outside the range can be shown and is
        // only clamped in returnData. The library instead narrows those wheels in the range's
        // first and last years.
        final int min = field == Calendar.YEAR ? start.get(Calendar.YEAR) : field == Calendar.DAY_OF_MONTH ? 1 : 0;
        WheelView wheel = addWheel(new Items() {
            @Override
            public int count() {
                return field == Calendar.YEAR ? end.get(Calendar.YEAR) - min + 1
                        : shown.getActualMaximum(field) + 1 - min;
            }

            @Override
            public String text(int index) {
                return String.valueOf(min + index + (field == Calendar.MONTH ? 1 : 0));
            }
        }, label, cyclic);
        wheel.setCurrentItem(shown.get(field) - min);
        wheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView w, int oldValue, int newValue) {
                if (field == Calendar.YEAR || field == Calendar.MONTH) {
                    // Day 31 does not survive a move to a shorter month.
                    int day = shown.get(Calendar.DAY_OF_MONTH);
                    shown.set(Calendar.DAY_OF_MONTH, 1);
                    shown.set(field, min + newValue);
                    shown.set(Calendar.DAY_OF_MONTH, Math.min(day, shown.getActualMaximum(Calendar.DAY_OF_MONTH)));
                    if (dayWheel != null) {
                        dayWheel.setCurrentItem(shown.get(Calendar.DAY_OF_MONTH) - 1);
                        dayWheel.invalidate();
                    }
                } else {
                    shown.set(field, min + newValue);
                }
            }
        });
        if (field == Calendar.DAY_OF_MONTH) dayWheel = wheel;
    }

    @Override
    public void returnData() {
        Calendar chosen = Calendar.getInstance();
        chosen.setTimeInMillis(shown.getTimeInMillis());
        if (chosen.before(start)) chosen.setTimeInMillis(start.getTimeInMillis());
        if (chosen.after(end)) chosen.setTimeInMillis(end.getTimeInMillis());
        if (listener != null) listener.onTimeSelect(chosen.getTime(), customView);
    }
}
