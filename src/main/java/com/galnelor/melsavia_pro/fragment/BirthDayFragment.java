/*
 * Three wheels are built from lists the fragment owns: the years from 1900 through the current
 * year, the month names from months_items, and a day list that fillDays rebuilds in place. The
 * first selections come from the year, month and day strings kept on ProfileActivity. When a fling
 * on the year or month wheel ends, the day count is worked out again. OK writes the three chosen
 * strings back to the activity and posts EventProfileChanged.
 */
package com.galnelor.melsavia_pro.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.activity.ProfileActivity;
import com.galnelor.melsavia_pro.adapter.CommonAdapter;
import com.galnelor.melsavia_pro.adapter.ViewHolder;
import com.galnelor.melsavia_pro.moldel.eventbus.EventProfileChanged;
import com.galnelor.melsavia_pro.view.TosGallery;
import com.galnelor.melsavia_pro.view.WheelViewPro;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * 个人资料生日界面: wheels of year, month and day; the days follow the month. OK keeps the date
 * on ProfileActivity and goes on to the completion page.
 */
public class BirthDayFragment extends Fragment {
    /**
     * Inclusive lower bound of the year wheel.
     */
    private static final int MIN_YEAR = 1900;

    private WheelViewPro mYearWheelview;
    private WheelViewPro mMonthWheelview;
    private WheelViewPro mDayWheelview;
    private final List<String> mYears = new ArrayList<>();
    private List<String> mMonths;
    /**
     * The same list object is given to mDayAdapter, so fillDays changes it in place and then
     * notifies the adapter.
     */
    private final List<String> mDays = new ArrayList<>();
    private CommonAdapter<String> mDayAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.birthday_fragment_layout, null);
        ProfileActivity activity = (ProfileActivity) getActivity();
        mYearWheelview = (WheelViewPro) layout.findViewById(R.id.year_wheelview);
        mMonthWheelview = (WheelViewPro) layout.findViewById(R.id.month_wheelview);
        mDayWheelview = (WheelViewPro) layout.findViewById(R.id.day_wheelview);
        // Cleared first because the view may be created again, which would otherwise repeat the
        // years.
        mYears.clear();
        for (int y = MIN_YEAR; y <= Calendar.getInstance().get(Calendar.YEAR); y++) {
            mYears.add(String.valueOf(y));
        }
        // The month's position doubles as the Calendar month index (0 is January) in fillDays, so
        // months_items must list twelve names in calendar order.
        mMonths = Arrays.asList(getResources().getStringArray(R.array.months_items));
        mYearWheelview.setAdapter(adapterOf(mYears));
        mMonthWheelview.setAdapter(adapterOf(mMonths));
        mDayAdapter = adapterOf(mDays);
        mDayWheelview.setAdapter(mDayAdapter);
        // indexOf gives -1 for a value not in the list, and max(0, ...) turns that into the first
        // entry.
        mYearWheelview.setSelection(Math.max(0, mYears.indexOf(activity.year)));
        mMonthWheelview.setSelection(Math.max(0, mMonths.indexOf(activity.month)));
        mMonthWheelview.setScrollCycle(true);
        mDayWheelview.setScrollCycle(true);
        // The year and month wheels must be selected first, since fillDays reads them;
        // activity.day must parse as an integer.
        fillDays(Integer.parseInt(activity.day));
        // The current day is kept and capped to the new month: day 31 with February 1900 reached
        // gives min(31, 28) = 28.
        TosGallery.OnEndFlingListener monthChanged = new TosGallery.OnEndFlingListener() {
            @Override
            public void onEndFling(TosGallery v) {
                fillDays(mDayWheelview.getSelectedItemPosition() + 1);
            }
        };
        // The day wheel gets no listener, since picking a day never changes the count.
        mYearWheelview.setOnEndFlingListener(monthChanged);
        mMonthWheelview.setOnEndFlingListener(monthChanged);
        layout.findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProfileActivity activity = (ProfileActivity) getActivity();
                // Each value is stored as the list's string, so month is the name from
                // months_items, not a number.
                activity.year = mYears.get(mYearWheelview.getSelectedItemPosition());
                activity.month = mMonths.get(mMonthWheelview.getSelectedItemPosition());
                activity.day = mDays.get(mDayWheelview.getSelectedItemPosition());
                EventBus.getDefault().post(new EventProfileChanged(EventProfileChanged.TO_COMPLETE_FRAGMENT));
            }
        });
        return layout;
    }

    private CommonAdapter<String> adapterOf(List<String> items) {
        // Each wheel row shows its string as is.
        return new CommonAdapter<String>(getActivity(), items, R.layout.profile_wheelview_itme_layout) {
            @Override
            public void convert(ViewHolder helper, int position, String item) {
                helper.setText(R.id.wheelview_item, item);
            }
        };
    }

    /**
     * The days of the chosen month of the chosen year, keeping the day (or the month's last).
     */
    private void fillDays(int day) {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time of day and other fields, so only year, month and day 1
        // count.
        calendar.clear();
        calendar.set(Integer.parseInt(mYears.get(mYearWheelview.getSelectedItemPosition())),
                mMonthWheelview.getSelectedItemPosition(), 1);
        // For example, year 1900 with month position 1 gives 28, since 1900 is not a leap year.
        int count = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        mDays.clear();
        for (int d = 1; d <= count; d++) {
            mDays.add(String.valueOf(d));
        }
        // Must follow the list change so the wheel does not show stale rows.
        mDayAdapter.notifyDataSetChanged();
        // min caps the kept day at the month's length, and the -1 turns a day number into a row
        // position.
        mDayWheelview.setSelection(Math.min(day, count) - 1);
    }
}
