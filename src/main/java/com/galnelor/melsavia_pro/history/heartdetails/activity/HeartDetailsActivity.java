package com.galnelor.melsavia_pro.history.heartdetails.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.history.heartdetails.data.Heart51Day;
import com.galnelor.melsavia_pro.history.heartdetails.data.HeartDayData;
import com.galnelor.melsavia_pro.history.view.Heart51Layout;
import com.galnelor.melsavia_pro.history.view.HeartChat;
import com.galnelor.melsavia_pro.history.view.HeartTotal51Chat;
import com.galnelor.melsavia_pro.history.view.HistoryCalendar;
import com.galnelor.melsavia_pro.history.view.SportPopupWindow;
import com.galnelor.melsavia_pro.moldel.CalendarDayClickData;
import com.galnelor.melsavia_pro.moldel.DateUtil;
import com.galnelor.melsavia_pro.moldel.OnCalendarDayClick;
import com.galnelor.melsavia_pro.moldel.UserConfig;
import com.galnelor.melsavia_pro.network.DataUtil;
import com.galnelor.melsavia_pro.util.NewUtil;
import com.galnelor.melsavia_pro.util.WindowsUtil;
import com.galnelor.melsavia_pro.view.MyTextView;

/**
 * The day's heart rate: the curve of its hourly readings (TB_v3_heartRate_data_hours) with the
 * average, lowest and highest, and the minutes its sport records (TB_heartrate_data) spent in
 * each zone of the age-based maximum. The calendar under the month title chooses the day.
 */
public class HeartDetailsActivity extends AppCompatActivity {
    @BindView(R.id.details_month)
    TextView detailsMonth;
    @BindView(R.id.heart_chat)
    HeartChat heartChat;
    @BindView(R.id.details_midden_txt1)
    MyTextView detailsMiddenTxt1;
    @BindView(R.id.details_midden_txt2)
    MyTextView detailsMiddenTxt2;
    @BindView(R.id.details_midden_txt3)
    MyTextView detailsMiddenTxt3;
    @BindView(R.id.sport_chat_layout)
    LinearLayout sportChatLayout;
    @BindView(R.id.calendar_left)
    ImageView calendarLeft;
    @BindView(R.id.calendar_title)
    TextView calendarTitle;
    @BindView(R.id.calendar_right)
    ImageView calendarRight;
    @BindView(R.id.calendar_view)
    HistoryCalendar calendarView;
    @BindView(R.id.sport_popup)
    SportPopupWindow sportPopup;
    @BindView(R.id.sport_layout_view)
    LinearLayout sportLayoutView;
    @BindView(R.id.details_back)
    LinearLayout detailsBack;
    @BindView(R.id.details_history)
    LinearLayout detailsHistory;
    @BindView(R.id.sport_tool_bar)
    Toolbar sportToolBar;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.sport_app_bar)
    AppBarLayout sportAppBar;
    @BindView(R.id.heart_51chat)
    HeartTotal51Chat heart51chat;
    @BindView(R.id.heart_coordinator)
    CoordinatorLayout heartCoordinator;
    @BindView(R.id.details_title)
    TextView detailsTitle;
    @BindView(R.id.heart_51layout)
    Heart51Layout heart51layout;
    @BindView(R.id.month_layout)
    LinearLayout monthLayout;
    @BindView(R.id.month_img)
    ImageView monthImg;

    private long uid;
    private int maxHeart;
    /**
     * True while the calendar is open.
     */
    private boolean check;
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
    private String[] months;
    private Animation mShowAction;
    private Animation mHiddenAction;
    private int minYear = 2012;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowsUtil.setTopWindows(getWindow());
        setContentView(R.layout.activity_heart_details);
        ButterKnife.bind(this);
        uid = UserConfig.getInstance().getNewUID();
        maxHeart = NewUtil.getMaxHeart(NewUtil.getAge(uid));
        DateUtil today = new DateUtil();
        todayYear = selectedYear = myYear = today.getYear();
        todayMonth = selectedMonth = myMonth = today.getMonth();
        selectedDay = myDay = today.getDay();
        initView();
        refreshDay();
    }

    private void initView() {
        detailsTitle.setText(R.string.heart_details_title);
        months = getResources().getStringArray(R.array.months_items);
        heart51layout.setAreaData(maxHeart);
        calendarView.setOnCalendarDayClick(mOnCalendarDayClick);
        calendarView.update(selectedYear, selectedMonth, selectedDay);
        calendarRight.setVisibility(View.INVISIBLE);
        sportLayoutView.setVisibility(View.GONE);
        updateTitle();
    }

    private void refreshDay() {
        HeartDayData heartDayData = NewUtil.getDayHeart(uid, myYear, myMonth, myDay, maxHeart);
        int[] aveHeart = heartDayData.getAveHeart();
        heartChat.setData(maxHeart, heartDayData.getHeart());
        detailsMiddenTxt1.setText(String.valueOf(aveHeart[0]));
        detailsMiddenTxt2.setText(String.valueOf(aveHeart[1]));
        detailsMiddenTxt3.setText(String.valueOf(aveHeart[2]));
        Heart51Day heart51Day = DataUtil.get51Times(uid, myYear, myMonth, myDay);
        heart51chat.setData(heart51Day.getDatas(), maxHeart);
        heart51layout.setHeartData(heart51Day.getDatas());
    }

    @OnClick({R.id.details_back, R.id.details_history, R.id.month_layout, R.id.calendar_left, R.id.calendar_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.details_back:
                finish();
                break;
            case R.id.details_history:
                startActivity(new Intent(this, HeartHistoryActivity.class));
                break;
            case R.id.month_layout:
                if (check) {
                    hiddenCalendar();
                } else {
                    showCalendar();
                }
                break;
            case R.id.calendar_left:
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
                calendarRight.setVisibility(View.VISIBLE);
                break;
            case R.id.calendar_right:
                if (selectedMonth == todayMonth && selectedYear == todayYear) {
                    return;
                }
                selectedMonth++;
                if (selectedMonth > 12) {
                    selectedMonth = 1;
                    selectedYear++;
                }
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
        calendarRight.setVisibility(selectedMonth == todayMonth && selectedYear == todayYear ? View.INVISIBLE : View.VISIBLE);
        calendarView.update(selectedYear, selectedMonth, selectedDay);
        updateCanTitle();
        if (mShowAction == null) {
            mShowAction = AnimationUtils.loadAnimation(this, R.anim.show_canlendar);
        }
        sportLayoutView.setVisibility(View.VISIBLE);
        sportPopup.startAnimation(mShowAction);
    }

    private void hiddenCalendar() {
        check = false;
        monthImg.setImageResource(R.mipmap.sport_calendar);
        if (mHiddenAction == null) {
            mHiddenAction = AnimationUtils.loadAnimation(this, R.anim.hidden_canlendar);
        }
        sportPopup.startAnimation(mHiddenAction);
        sportLayoutView.setVisibility(View.GONE);
    }

    private void updateTitle() {
        String month = months[myMonth - 1];
        String day;
        if (myDay == 1) {
            day = getString(R.string.mon_1);
        } else if (myDay == 2) {
            day = getString(R.string.mon_2);
        } else if (myDay == 3) {
            day = getString(R.string.mon_3);
        } else {
            day = myDay + getString(R.string.mon_unit);
        }
        detailsMonth.setText(month + " " + day);
    }

    private void updateCanTitle() {
        calendarTitle.setText(selectedYear + getString(R.string.year) + " " + months[selectedMonth - 1]);
    }

    /**
     * A day chosen in the calendar becomes the shown day; the calendar closes.
     */
    private OnCalendarDayClick mOnCalendarDayClick = new OnCalendarDayClick() {
        @Override
        public void onDayClick(CalendarDayClickData item) {
            myYear = selectedYear = item.getYear();
            myMonth = selectedMonth = item.getMonth();
            myDay = selectedDay = item.getDay();
            updateTitle();
            refreshDay();
            hiddenCalendar();
        }
    };
}
