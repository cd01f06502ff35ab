/*
 * onCreate reads the user id and the source device, builds the list and DetailsCalendar, fills the
 * screen once, and may open the guide dialog. Each later day change comes back through the
 * calendar's Runnable to refreshDay. refreshDay rebuilds detailsDatas in place and notifies the
 * adapter, which holds that same list. refreshDay also computes the three totals and the hourly
 * chart. addByHour spreads each record's calories over 24 hourly slots, and getHHmm turns a minute
 * of the day into the time text shown in the rows.
 */
package com.galnelor.melsavia_pro.history.sportdetails.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.SQLiteTable.TB_v3_sport_data;
import com.galnelor.melsavia_pro.SQLiteTable.TB_v3_walk;
import com.galnelor.melsavia_pro.history.sportdetails.adapter.SportDetailsAdapter;
import com.galnelor.melsavia_pro.history.sportdetails.data.SportDetailsData;
import com.galnelor.melsavia_pro.history.view.DetailsCalendar;
import com.galnelor.melsavia_pro.history.view.HistoryCalendar;
import com.galnelor.melsavia_pro.history.view.SportBarChat;
import com.galnelor.melsavia_pro.history.view.SportGuideDialog;
import com.galnelor.melsavia_pro.history.view.SportPopupWindow;
import com.galnelor.melsavia_pro.moldel.DateUtil;
import com.galnelor.melsavia_pro.moldel.UserConfig;
import com.galnelor.melsavia_pro.moldel.version_3.Detail_data;
import com.galnelor.melsavia_pro.network.DataUtil;
import com.galnelor.melsavia_pro.util.NewUtil;
import com.galnelor.melsavia_pro.util.Utils;
import com.galnelor.melsavia_pro.util.WindowsUtil;
import com.galnelor.melsavia_pro.view.MyTextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * The day's activity: calories by hour, the day's steps, distance and calories, and one row per
 * sport record of the band (TB_v3_sport_data), headed by the day's walking (TB_v3_walk). A
 * record of a band that keeps minute (0x61) records opens RunActivity. The calendar under the
 * month title chooses the day.
 */
public class SportDetailsActivity extends AppCompatActivity {
    @BindView(R.id.sport_bar_chat)
    SportBarChat sportBarChat;
    @BindView(R.id.sport_tool_bar)
    Toolbar sportToolBar;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.sport_app_bar)
    AppBarLayout sportAppBar;
    @BindView(R.id.sport_recycler)
    RecyclerView sportRecycler;
    @BindView(R.id.sport_coordinator)
    CoordinatorLayout sportCoordinator;
    @BindView(R.id.sport_details_month)
    TextView sportDetailsMonth;
    @BindView(R.id.sport_step_txt)
    MyTextView sportStepTxt;
    @BindView(R.id.sport_distance_txt)
    MyTextView sportDistanceTxt;
    @BindView(R.id.sport_calories_txt)
    MyTextView sportCaloriesTxt;
    @BindView(R.id.details_back)
    LinearLayout detailsBack;
    @BindView(R.id.details_history)
    LinearLayout detailsHistory;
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
    @BindView(R.id.details_title)
    TextView detailsTitle;
    @BindView(R.id.month_layout)
    LinearLayout monthLayout;
    @BindView(R.id.month_img)
    ImageView monthImg;
    @BindView(R.id.sport_distance_unit)
    TextView sportDistanceUnit;

    /**
     * Shared with detailsAdapter, so it is cleared and refilled in place rather than replaced.
     */
    private List<SportDetailsData> detailsDatas = new ArrayList<>();
    private SportDetailsAdapter detailsAdapter;
    private long uid;
    /**
     * Both the sport query and the walking query filter by this source, so other devices' records
     * never appear here.
     */
    private String dataFrom;
    /**
     * Two decimals for the distance total, e.g. 1234 m shows as 1.23 km.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("0.00");
    private DetailsCalendar calendar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowsUtil.setTopWindows(getWindow());
        setContentView(R.layout.activity_sport_details);
        ButterKnife.bind(this);
        uid = UserConfig.getInstance().getNewUID();
        dataFrom = UserConfig.getInstance().getSleepDevice();
        initView();
        refreshDay();
        // The home guide's second step leads here; this screen shows the last step.
        if (UserConfig.getInstance().getGuideType() == 2) {
            new SportGuideDialog(this, sportDetailsMonth.getText().toString()).show();
        }
    }

    private void initView() {
        detailsTitle.setText(R.string.sport_details_title);
        detailsAdapter = new SportDetailsAdapter(this, detailsDatas);
        sportRecycler.setLayoutManager(new LinearLayoutManager(this));
        sportRecycler.setAdapter(detailsAdapter);
        calendar = new DetailsCalendar(this, sportDetailsMonth, calendarTitle, calendarRight, calendarView,
                sportPopup, sportLayoutView, monthImg, new Runnable() {
                    @Override
                    public void run() {
                        refreshDay();
                    }
                });
    }

    /**
     * Reads the shown day from the tables. The day's totals are those of its walking, or the sum
     * of its sport records when that is larger, as in the sport history.
     */
    private void refreshDay() {
        DateUtil date = new DateUtil(calendar.getYear(), calendar.getMonth(), calendar.getDay());
        long dayStart = date.getUnixTimestamp();
        // start_time is a minute of the day; start_time<=1440 keeps only records that start within
        // the day. Ascending order puts the sport rows earliest first, after the walking row.
        List<TB_v3_sport_data> sports = DataSupport.where("uid=? and year=? and month=? and day=? and data_from=? and start_time<=1440",
                uid + "", calendar.getYear() + "", calendar.getMonth() + "", calendar.getDay() + "", dataFrom + "")
                .order("start_time asc").find(TB_v3_sport_data.class);
        TB_v3_walk walk = DataUtil.queryWalks(uid, date.getSyyyyMMddDate(), dataFrom);
        // Read once per refresh and set on every sport row; the walking row never receives it.
        boolean hasMinutes = UserConfig.getInstance().getModelType() == 1;
        float[] calories = new float[24];
        int steps = 0;
        float distance = 0;
        float calorie = 0;
        detailsDatas.clear();
        // The walking row is added only when it has steps, and it is added first so it heads the
        // list. Type -1 sets it apart from real sport types.
        if (walk.getStep() > 0) {
            SportDetailsData data = new SportDetailsData();
            data.setType(-1);
            data.setStrType(getString(R.string.sport_plan_walking));
            data.setImgType(R.drawable.sport_icon_off);
            data.setTime(getString(R.string.sport_whole_day));
            data.setStep(walk.getStep());
            // Meters become km, e.g. 2500 gives 2.5.
            data.setDistance(walk.getDistance() / 1000.0);
            data.setStrCalories(String.valueOf((int) walk.getCalorie()));
            detailsDatas.add(data);
        }
        Gson gson = new Gson();
        for (TB_v3_sport_data sport : sports) {
            Detail_data detail = gson.fromJson(sport.getDetail_data(), Detail_data.class);
            SportDetailsData data = new SportDetailsData();
            int type = sport.getSport_type();
            data.setType(type);
            // A result of -1 falls back to the run name.
            int nameId = Utils.getSporyImgOrName(0, type);
            data.setStrType(getString(nameId != -1 ? nameId : R.string.run));
            data.setImgType(R.drawable.sport_icon_off);
            data.setTime(getHHmm(sport.getStart_time()) + "-" + getHHmm(sport.getEnd_time()));
            // Keeps the larger of step and count, e.g. step 0 and count 850 gives 850, so a record
            // that fills only one of the two still shows a figure.
            data.setStep(detail.getStep() > detail.getCount() ? detail.getStep() : detail.getCount());
            data.setDistance(detail.getDistance() / 1000.0);
            data.setActivity(detail.getActivity());
            data.setStrCalories(String.valueOf((int) sport.getCalorie()));
            // Converts minutes of the day to unix seconds from the day's start, e.g. start_time
            // 450 (07:30) gives dayStart + 27000.
            data.setStartTime(dayStart + sport.getStart_time() * 60L);
            data.setEndTime(dayStart + sport.getEnd_time() * 60L);
            data.setCanGoToRun(hasMinutes);
            detailsDatas.add(data);
            // The step total adds each row's chosen figure, while distance and calories add the
            // record's raw values.
            steps += data.getStep();
            distance += detail.getDistance();
            calorie += sport.getCalorie();
            addByHour(calories, sport.getStart_time(), sport.getEnd_time(), sport.getCalorie());
        }
        // Walking and sport totals are compared, not added. For example, 6000 walking steps
        // against 2500 from records shows 6000.
        steps = Math.max(steps, walk.getStep());
        distance = Math.max(distance, walk.getDistance());
        calorie = Math.max(calorie, walk.getCalorie());
        sportStepTxt.setText(String.valueOf(steps));
        if (UserConfig.getInstance().getProfileUnit() == 2) {
            sportDistanceUnit.setText(R.string.distance_unit_mi);
            // distance is in meters here, so it becomes km before NewUtil.kmToMile.
            sportDistanceTxt.setText(decimalFormat.format(NewUtil.kmToMile(distance / 1000.0)));
        } else {
            sportDistanceUnit.setText(R.string.distance_unit);
            sportDistanceTxt.setText(decimalFormat.format(distance / 1000.0));
        }
        sportCaloriesTxt.setText(String.valueOf((int) calorie));
        sportBarChat.setChatData(calories);
        detailsAdapter.notifyDataSetChanged();
    }

    /**
     * Shares a record's calories among the hours it covers, by its minutes in each; start and end
     * are minutes of the day.
     */
    private void addByHour(float[] calories, int start, int end, float calorie) {
        // A zero or negative span puts all calories in the start hour. The hour is clamped to 23,
        // so a start of 1440 still lands in range.
        if (end <= start) {
            calories[Math.min(start / 60, 23)] += calorie;
            return;
        }
        // Each minute gets an equal share. A 60-calorie record from minute 50 to 70 adds 30 to
        // hour 0 and 30 to hour 1. Minutes from 1440 on are skipped, so that share of a record
        // running past midnight is left out of the chart.
        for (int minute = start; minute < end && minute < 1440; minute++) {
            calories[minute / 60] += calorie / (end - start);
        }
    }

    private String getHHmm(int minutes) {
        // The hour wraps at 24, so 1500 minutes gives hour 1 and minute 0.
        return Utils.getTimeString_OD(minutes / 60 % 24) + ":" + Utils.getTimeString_OD(minutes % 60);
    }

    @OnClick({R.id.details_back, R.id.details_history, R.id.month_layout, R.id.calendar_left, R.id.calendar_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.details_back:
                finish();
                break;
            case R.id.details_history:
                startActivity(new Intent(this, SportHistoryActivity.class));
                break;
            default:
                // The month title and the two arrows listed in @OnClick go to the calendar.
                calendar.onClick(view);
                break;
        }
    }
}
