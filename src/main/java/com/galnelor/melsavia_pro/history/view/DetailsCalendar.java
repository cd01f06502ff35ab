/*
 * Keeps two dates: the shown day (my*), which the screen reads through the getters, and the month
 * being browsed (selected*), which the arrows move. onClick has to receive clicks from the month
 * title and both arrows. Opening the calendar copies the shown day into the browsed month. Only a
 * tap on a day, reported by HistoryCalendar through onDayClick, changes the shown day. The right
 * arrow is hidden on the current month, and the left arrow stops at January of minYear.
 */
package com.galnelor.melsavia_pro.history.view;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.moldel.CalendarDayClickData;
import com.galnelor.melsavia_pro.moldel.DateUtil;
import com.galnelor.melsavia_pro.moldel.OnCalendarDayClick;

/**
 * The day chooser of the details screens. The month title opens and closes a calendar whose
 * arrows page through the months from 2012 up to this one; a day chosen in it becomes the shown
 * day, is written in the day title and told to the screen, and the calendar closes.
 */
public class DetailsCalendar implements OnCalendarDayClick {
    private final Context context;
    private final TextView dayTitle;
    private final TextView calendarTitle;
    private final ImageView calendarRight;
    private final HistoryCalendar calendarView;
    private final View popup;
    private final View layoutView;
    private final ImageView monthImg;
    private final Runnable onDayChanged;

    /**
     * True while the calendar is open.
     */
    private boolean check;
    /**
     * Fixed when the object is built, so the right arrow's limit stays at the month of
     * construction.
     */
    private int todayYear;
    private int todayMonth;
    /**
     * The month the calendar shows; my* is the day shown.
     */
    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;
    private int myYear;
    private int myMonth;
    private int myDay;
    /**
     * Month names from resources, read with month - 1, so month 1 reads index 0.
     */
    private String[] months;
    /**
     * Both animations are loaded on the first open or close and reused after that.
     */
    private Animation mShowAction;
    private Animation mHiddenAction;
    /**
     * The earliest year the left arrow can reach.
     */
    private int minYear = 2012;

    /** Starts on today, the calendar closed. */
    public DetailsCalendar(Context context, TextView dayTitle, TextView calendarTitle, ImageView calendarRight,
                           HistoryCalendar calendarView, View popup, View layoutView, ImageView monthImg,
                           Runnable onDayChanged) {
        this.context = context;
        this.dayTitle = dayTitle;
        this.calendarTitle = calendarTitle;
        this.calendarRight = calendarRight;
        this.calendarView = calendarView;
        this.popup = popup;
        this.layoutView = layoutView;
        this.monthImg = monthImg;
        this.onDayChanged = onDayChanged;
        DateUtil today = new DateUtil();
        todayYear = selectedYear = myYear = today.getYear();
        todayMonth = selectedMonth = myMonth = today.getMonth();
        selectedDay = myDay = today.getDay();
        // DateUtil's month is used as 1..12 here, matching the months[month - 1] lookups.
        months = context.getResources().getStringArray(R.array.months_items);
        calendarView.setOnCalendarDayClick(this);
        // HistoryCalendar already shows today before it is first opened.
        calendarView.update(selectedYear, selectedMonth, selectedDay);
        // The hidden arrow and the hidden layout match the start state: today's month, check
        // false.
        calendarRight.setVisibility(View.INVISIBLE);
        layoutView.setVisibility(View.GONE);
        updateTitle();
    }

    public int getYear() {
        return myYear;
    }

    public int getMonth() {
        return myMonth;
    }

    public int getDay() {
        return myDay;
    }

    /** The month title and the calendar's arrows. */
    public void onClick(View view) {
        // The month title toggles the calendar; the arrows only move the browsed month and never
        // change the shown day.
        switch (view.getId()) {
            case R.id.month_layout:
                if (check) {
                    hiddenCalendar();
                } else {
                    showCalendar();
                }
                break;
            case R.id.calendar_left:
                // Month 0 rolls back to December of the year before. From January of minYear it
                // would reach December of the year before, so it is put back to January of minYear
                // and returns without redrawing.
                selectedMonth--;
                if (selectedMonth == 0) {
                    selectedMonth = 12;
                    selectedYear--;
                    if (selectedYear < minYear) {
                        selectedMonth = 1;
                        selectedYear = minYear;
                        return;
                    }
                }
                changeCalendarMonth();
                // Any step back leaves a later month to go to, so the right arrow is shown again.
                calendarRight.setVisibility(View.VISIBLE);
                break;
            case R.id.calendar_right:
                // Keeps the calendar from paging past the current month.
                if (selectedMonth == todayMonth && selectedYear == todayYear) {
                    return;
                }
                selectedMonth++;
                if (selectedMonth > 12) {
                    selectedMonth = 1;
                    selectedYear++;
                }
                // After the roll from 12 to 1, reaching the current month hides the arrow again.
                if (selectedMonth == todayMonth && selectedYear == todayYear) {
                    calendarRight.setVisibility(View.INVISIBLE);
                }
                changeCalendarMonth();
                break;
        }
    }

    /**
     * Shows the selected month, its day clamped to the month's length.
     */
    private void changeCalendarMonth() {
        // Keeps the marked day inside the new month: with selectedDay 31, moving to a 30-day month
        // marks day 30.
        int maxDay = new DateUtil(selectedYear, selectedMonth, 1).getDayOfMonth();
        if (selectedDay > maxDay) {
            selectedDay = maxDay;
        }
        calendarView.update(selectedYear, selectedMonth, selectedDay);
        updateCanTitle();
    }

    private void showCalendar() {
        check = true;
        monthImg.setImageResource(R.mipmap.sport_calendar_up);
        // Opening the calendar starts again from the shown day.
        selectedYear = myYear;
        selectedMonth = myMonth;
        selectedDay = myDay;
        // Recomputed because the shown day may be in an earlier month than the one browsed before.
        calendarRight.setVisibility(selectedMonth == todayMonth && selectedYear == todayYear ? View.INVISIBLE : View.VISIBLE);
        calendarView.update(selectedYear, selectedMonth, selectedDay);
        updateCanTitle();
        if (mShowAction == null) {
            mShowAction = AnimationUtils.loadAnimation(context, R.anim.show_canlendar);
        }
        // The layout is made visible before the slide-in starts on the popup.
        layoutView.setVisibility(View.VISIBLE);
        popup.startAnimation(mShowAction);
    }

    private void hiddenCalendar() {
        // Cleared first so the next month-title click opens the calendar again.
        check = false;
        monthImg.setImageResource(R.mipmap.sport_calendar);
        if (mHiddenAction == null) {
            mHiddenAction = AnimationUtils.loadAnimation(context, R.anim.hidden_canlendar);
        }
        popup.startAnimation(mHiddenAction);
        layoutView.setVisibility(View.GONE);
    }

    private void updateTitle() {
        // Days 1, 2 and 3 each have their own string. Any other day is the number followed by
        // mon_unit, so 15 gives "15" plus that unit.
        String month = months[myMonth - 1];
        String day;
        if (myDay == 1) {
            day = context.getString(R.string.mon_1);
        } else if (myDay == 2) {
            day = context.getString(R.string.mon_2);
        } else if (myDay == 3) {
            day = context.getString(R.string.mon_3);
        } else {
            day = myDay + context.getString(R.string.mon_unit);
        }
        dayTitle.setText(month + " " + day);
    }

    private void updateCanTitle() {
        // The year, the year string, a space and the month name.
        calendarTitle.setText(selectedYear + context.getString(R.string.year) + " " + months[selectedMonth - 1]);
    }

    /**
     * A day chosen in the calendar becomes the shown day; the calendar closes.
     */
    @Override
    public void onDayClick(CalendarDayClickData item) {
        // Both date sets now hold the tapped day.
        myYear = selectedYear = item.getYear();
        myMonth = selectedMonth = item.getMonth();
        myDay = selectedDay = item.getDay();
        updateTitle();
        // Runs after the fields and the title are set, so the callback's calls to getYear,
        // getMonth and getDay already see the new day. The calendar closes only after that.
        onDayChanged.run();
        hiddenCalendar();
    }
}
