/*
 * The screen's state is five int fields plus the item text. onCreate seeds them either from
 * ScheduleUtil's static data fields or from the clock, the pickers overwrite them, and
 * showDateTime redraws both labels after each change. mMonth is kept 1-based throughout, so every
 * handoff to or from Calendar and DatePickerDialog shifts it by one. save hands the fields to
 * ScheduleUtil.packScheduleData before finishing, so the packed data is in place by the time
 * RESULT_OK reaches the caller.
 */
package com.galnelor.melsavia_pro.activity;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.util.ScheduleUtil;

import java.util.Calendar;

/**
 * Edits one schedule: what it is for, its date and time. Adding starts an hour from now; editing
 * starts from the schedule in ScheduleUtil. Saving leaves the result in ScheduleUtil with
 * RESULT_OK; deleting answers RESULT_SCH_DELETE. The caller stores it.
 */
public class AddScheduleActivity2 extends BaseActivity2 {
    /**
     * Value 2 differs from RESULT_OK (-1) and RESULT_CANCELED (0), so the caller can tell all
     * three outcomes apart.
     */
    public static final int RESULT_SCH_DELETE = 2;

    private EditText mItemEt;
    private TextView mDateTv;
    private TextView mTimeTv;
    private boolean mIsEdit;
    private int mYear, mMonth, mDay, mHour, mMinute;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_schedule2);
        mItemEt = (EditText) findViewById(R.id.schedule_item_et);
        mDateTv = (TextView) findViewById(R.id.schedule_date_tv);
        mTimeTv = (TextView) findViewById(R.id.schedule_time_tv);
        TextView deleteBtn = (TextView) findViewById(R.id.schedule_delete_btn);
        // A missing extra counts as adding, because the default is TO_ADD.
        mIsEdit = getIntent().getIntExtra(ScheduleActivity2.KEY_ADD_OR_EDIT, ScheduleActivity2.TO_ADD) == ScheduleActivity2.TO_EDIT;
        if (mIsEdit) {
            mYear = ScheduleUtil.dataYear;
            mMonth = ScheduleUtil.dataMonth;
            mDay = ScheduleUtil.dataDay;
            mHour = ScheduleUtil.dataHour;
            mMinute = ScheduleUtil.dataMinute;
            mItemEt.setText(ScheduleUtil.dataItem);
        } else {
            Calendar calendar = Calendar.getInstance();
            // Calendar rolls the date over: at 23:40 on the 31st the start becomes 00:40 the next
            // day, and the minutes are then zeroed below to 00:00.
            calendar.add(Calendar.HOUR_OF_DAY, 1);
            mYear = calendar.get(Calendar.YEAR);
            // Calendar months start at 0; the field keeps them 1-based, so March is stored as 3.
            mMonth = calendar.get(Calendar.MONTH) + 1;
            mDay = calendar.get(Calendar.DAY_OF_MONTH);
            mHour = calendar.get(Calendar.HOUR_OF_DAY);
            mMinute = 0;
            // A new entry has nothing to delete.
            deleteBtn.setVisibility(View.GONE);
        }
        setLeftBackTo();
        setTitleText(mIsEdit ? R.string.schedule_edit_title : R.string.schedule_add_title);
        setRightText(getString(R.string.iwown_save), new ActionOnclickListener() {
            @Override
            public void onclick() {
                save();
            }
        });
        showDateTime();
        mDateTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(AddScheduleActivity2.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        mYear = year;
                        // The picker reports 0-based months, so one is added here and subtracted
                        // again when the picker is opened below.
                        mMonth = month + 1;
                        mDay = dayOfMonth;
                        showDateTime();
                    }
                }, mYear, mMonth - 1, mDay).show();
            }
        });
        mTimeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new TimePickerDialog(AddScheduleActivity2.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        mHour = hourOfDay;
                        mMinute = minute;
                        showDateTime();
                    }
                }, mHour, mMinute, true).show();
            }
        });
        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is packed into ScheduleUtil on delete; only the result code reports it.
                setResult(RESULT_SCH_DELETE);
                finish();
            }
        });
    }

    private void showDateTime() {
        mDateTv.setText(getString(R.string.schedule_date, mYear, mMonth, mDay));
        mTimeTv.setText(getString(R.string.schedule_time, mHour, mMinute));
    }

    private void save() {
        String item = mItemEt.getText().toString().trim();
        // Blank or whitespace-only text keeps the screen open with a toast; nothing is packed and
        // no result is set.
        if (TextUtils.isEmpty(item)) {
            Toast.makeText(this, R.string.schedule_item_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        if (mIsEdit) {
            // Editing keeps the entry's id and its remind and shake values, replacing only the
            // date, time and text.
            ScheduleUtil.packScheduleData(ScheduleUtil.dataID, mYear, mMonth, mDay, mHour, mMinute, item,
                    ScheduleUtil.dataRemind, ScheduleUtil.shakeMode, ScheduleUtil.shakeNum);
        } else {
            // A new entry gets id 0, empty remind text and zero for both shake values.
            ScheduleUtil.packScheduleData(0, mYear, mMonth, mDay, mHour, mMinute, item, "", 0, 0);
        }
        setResult(RESULT_OK);
        finish();
    }
}
