/*
 * onCreate binds the views, reads the user id and derives the maximum heart rate from
 * NewUtil.getAge(uid) before initView, because the zone layout and every refresh use that value.
 * initView gives the month title, calendar views and popup to DetailsCalendar, with a Runnable
 * that calls refreshDay so a day chosen there redraws the screen. refreshDay reads the year, month
 * and day from that calendar and fills the curve, the three middle figures and both zone views.
 * Back and history clicks are handled here; the other listed clicks go to the calendar.
 */
package com.galnelor.melsavia_pro.history.heartdetails.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.history.heartdetails.data.Heart51Day;
import com.galnelor.melsavia_pro.history.heartdetails.data.HeartDayData;
import com.galnelor.melsavia_pro.history.view.DetailsCalendar;
import com.galnelor.melsavia_pro.history.view.Heart51Layout;
import com.galnelor.melsavia_pro.history.view.HeartChat;
import com.galnelor.melsavia_pro.history.view.HeartTotal51Chat;
import com.galnelor.melsavia_pro.history.view.HistoryCalendar;
import com.galnelor.melsavia_pro.history.view.SportPopupWindow;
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

    /**
     * Read once in onCreate; every query on this screen uses it.
     */
    private long uid;
    /**
     * Computed once and shared by the zone layout, the curve and both daily queries, so all of
     * them use one scale.
     */
    private int maxHeart;
    /**
     * Owns the chosen date; refreshDay reads year, month and day from it instead of keeping its
     * own copy.
     */
    private DetailsCalendar calendar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowsUtil.setTopWindows(getWindow());
        setContentView(R.layout.activity_heart_details);
        ButterKnife.bind(this);
        uid = UserConfig.getInstance().getNewUID();
        // This must come before initView, which passes maxHeart to heart51layout.setAreaData.
        maxHeart = NewUtil.getMaxHeart(NewUtil.getAge(uid));
        initView();
        // refreshDay reads the date from calendar, so it can only run after initView has created
        // it.
        refreshDay();
    }

    private void initView() {
        detailsTitle.setText(R.string.heart_details_title);
        heart51layout.setAreaData(maxHeart);
        // The Runnable calls refreshDay, letting the calendar redraw this screen after it changes
        // the day.
        calendar = new DetailsCalendar(this, detailsMonth, calendarTitle, calendarRight, calendarView,
                sportPopup, sportLayoutView, monthImg, new Runnable() {
                    @Override
                    public void run() {
                        refreshDay();
                    }
                });
    }

    private void refreshDay() {
        HeartDayData heartDayData = NewUtil.getDayHeart(uid, calendar.getYear(), calendar.getMonth(), calendar.getDay(), maxHeart);
        // aveHeart needs at least three entries; slots 0 to 2 fill the three middle figures in
        // order.
        int[] aveHeart = heartDayData.getAveHeart();
        heartChat.setData(maxHeart, heartDayData.getHeart());
        detailsMiddenTxt1.setText(String.valueOf(aveHeart[0]));
        detailsMiddenTxt2.setText(String.valueOf(aveHeart[1]));
        detailsMiddenTxt3.setText(String.valueOf(aveHeart[2]));
        // A single query supplies the same datas array to both zone views, so the chart and the
        // layout always agree.
        Heart51Day heart51Day = DataUtil.get51Times(uid, calendar.getYear(), calendar.getMonth(), calendar.getDay());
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
            // The month title and the two arrows listed in @OnClick all end up here and go to the
            // calendar.
            default:
                calendar.onClick(view);
                break;
        }
    }
}
