/*
 * Shows one day's sleep record: a stage bar chart with deep, light and awake percentages, a
 * two-column grid of durations and a score, a calendar popup for picking the day, and an editable
 * pre-bed status grid with a four-level feel rating. The day's data comes first from
 * TB_v3_sleep_data through getSleepData, then from cached TB_SLEEP_DOWNLOAD_DATA rows, and if both
 * are empty a whole month is requested from the network. When that request succeeds,
 * downOnWorkEndListener re-reads the cache and refreshes the views. Every refresh method reads the
 * shared sleepData model. Edits to the feel type and bed status are written to both tables, and
 * the day is collected in changedTimeStamp so onDestroy can upload those days.
 */
package com.galnelor.melsavia_pro.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.SQLiteTable.TB_SLEEP_DOWNLOAD_DATA;
import com.galnelor.melsavia_pro.SQLiteTable.TB_v3_sleep_data;
import com.galnelor.melsavia_pro.adapter.CommomRecyclerAdapter;
import com.galnelor.melsavia_pro.adapter.GrideBedTimeStatusAdapter;
import com.galnelor.melsavia_pro.biz.V3SportDataBiz.V2_sleepData_biz;
import com.galnelor.melsavia_pro.common.UI;
import com.galnelor.melsavia_pro.history.view.HistoryCalendar;
import com.galnelor.melsavia_pro.history.view.SportPopupWindow;
import com.galnelor.melsavia_pro.homedata.data.EventGuide;
import com.galnelor.melsavia_pro.homedata.data.HomeSleepData;
import com.galnelor.melsavia_pro.homedata.view.LifeLoggerSleepBarView;
import com.galnelor.melsavia_pro.moldel.CalendarDayClickData;
import com.galnelor.melsavia_pro.moldel.DateUtil;
import com.galnelor.melsavia_pro.moldel.OnCalendarDayClick;
import com.galnelor.melsavia_pro.moldel.SleepBedTimeStatusBean;
import com.galnelor.melsavia_pro.moldel.UserConfig;
import com.galnelor.melsavia_pro.moldel.retrofit_send.SleepUpNewSend;
import com.galnelor.melsavia_pro.moldel.retrofit_send.SleepUpSend;
import com.galnelor.melsavia_pro.moldel.retrofit_send.SportDownSend;
import com.galnelor.melsavia_pro.network.DataUtil;
import com.galnelor.melsavia_pro.network.RetrofitSportUtil;
import com.galnelor.melsavia_pro.util.ExecutorUtils;
import com.galnelor.melsavia_pro.util.JsonUtil;
import com.galnelor.melsavia_pro.util.SleepDataCacheHandler;
import com.galnelor.melsavia_pro.util.Util;
import com.galnelor.melsavia_pro.util.Utils;
import com.galnelor.melsavia_pro.util.WindowsUtil;
import com.galnelor.melsavia_pro.view.AntGridView;
import com.galnelor.melsavia_pro.widgets.WithUnitText;
import com.galnelor.melsavia_pro.widgets.dialog.LoadingDialog;
import com.library.KLog;
import com.melsavia.blemidautumn.utils.JsonTool;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.litepal.crud.DataSupport;

public class SleepDetailActivity extends Activity implements View.OnClickListener {
    /**
     * Static, so it is shared by every instance of this activity; only the upload listener below
     * uses it.
     */
    private static V2_sleepData_biz v2_sleepData_biz=new V2_sleepData_biz();
    /**
     * Passed to both upload paths (newUploadSleep and upDateChangedBedStatus). Because it is
     * static it holds no reference to an activity, so it can still run after the activity is
     * destroyed.
     */
    private static RetrofitSportUtil.onWorkEndListener onWorkEndListenter=new RetrofitSportUtil.onWorkEndListener() {
        @Override
        public void onNetWorkEnd(int result) {
            if(result==0){//只更新导出标识
                v2_sleepData_biz.updateExportFlag(UserConfig.getInstance().getNewUID());
            }
        }
    };
    /**
     * Filled once in initData from SleepDataCacheHandler and handed to mGrideBedTimeStatusAdapter
     * as its backing list. Selected flags changed here appear after notifyDataSetChanged.
     */
    ArrayList<SleepBedTimeStatusBean> mSleepBedTimeStatusBeans = new ArrayList<>();

    @BindView(R.id.awake_percent)
    TextView mAwakePercent;
    @BindView(R.id.calendar_left)
    ImageView mCalendarLeft;
    @BindView(R.id.calendar_right)
    ImageView mCalendarRight;
    @BindView(R.id.calendar_title)
    TextView mCalendarTitle;
    @BindView(R.id.calendar_view)
    HistoryCalendar mCalendarView;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout mCollapsingToolbar;
    @BindView(R.id.deep_sleep_percent)
    TextView mDeepSleepPercent;
    @BindView(R.id.detail_ry)
    RecyclerView mDetailRy;
    @BindView(R.id.details_back)
    LinearLayout mDetailsBack;
    @BindView(R.id.details_history)
    LinearLayout mDetailsHistory;
    @BindView(R.id.details_title)
    TextView detailsTitle;
    @BindView(R.id.divide_line)
    View mDivideLine;
    @BindView(R.id.light_sleep_percent)
    TextView mLightSleepPercent;
    @BindView(R.id.month_img)
    ImageView monthImg;
    @BindView(R.id.month_layout)
    LinearLayout monthLayout;
    @BindView(R.id.scrollview_1)
    NestedScrollView scrollView;
    @BindView(R.id.sleep_app_bar)
    AppBarLayout mSleepAppBar;
    @BindView(R.id.sleep_bar_chat)
    LifeLoggerSleepBarView mSleepBarChat;
    @BindView(R.id.sleep_chat_layout)
    RelativeLayout mSleepChatLayout;
    @BindView(R.id.sleep_coordinator)
    CoordinatorLayout mSleepCoordinator;
    @BindView(R.id.sleep_details_month)
    TextView mSleepDetailsMonth;

    @BindView(R.id.sport_layout_view)
    LinearLayout mSportLayoutView;
    @BindView(R.id.sport_popup)
    SportPopupWindow mSportPopup;
    @BindView(R.id.sport_tool_bar)
    Toolbar mSportToolBar;
    @BindView(R.id.gv_bed_time_status)
    AntGridView gv_bed_time_status;
    @BindView(R.id.cl_main_bottom)
    ConstraintLayout cl_main_bottom;
    @BindView(R.id.iv_sleep_so_bad)
    ImageView iv_sleep_so_bad;
    @BindView(R.id.iv_sleep_soso)
    ImageView iv_sleep_soso;
    @BindView(R.id.iv_sleep_good)
    ImageView iv_sleep_good;
    @BindView(R.id.iv_sleep_so_good)
    ImageView iv_sleep_so_good;
    @BindView(R.id.tv_select_sleep_status)
    TextView tv_select_sleep_status;
    @BindView(R.id.tv_evaluation_status)
    TextView mTvEvaluationStatus;
    @BindView(R.id.tv_bed_time)
    TextView mTvBedTime;

    /**
     * Created in initView; refreshSleepInfos calls notifyDataSetChanged on it, so initView must
     * have run before any refresh reaches that call.
     */
    private CommomRecyclerAdapter sleepInfoAdapter = null;
    /**
     * Always holds five rows in a fixed order: total, deep, light, awake, score. fillData depends
     * on that order through its position checks 0 and 4.
     */
    private List<SleepInfo> mSleepInfos = new ArrayList<SleepInfo>();
    private LoadingDialog mLoadingDialog;
    /**
     * True while the calendar popup is open; the month_layout click uses it to choose between
     * showCalendar and hiddenCalendar.
     */
    private boolean check; // 标识当前choice的值
    private int todayYear;
    private int todayMonth;
    /**
     * The selected* fields track where the calendar is browsing. The arrows change them without
     * changing the day on display.
     */
    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;
    /**
     * The my* fields hold the day actually displayed. The title, the bed-status writes and the
     * feel-type writes all use them to build their DateUtil.
     */
    private int myYear;
    private int myMonth;
    private int myDay;
    /**
     * Localized month names, indexed by month minus one, so month 1 reads entry 0.
     */
    private String[] months;
    /**
     * Read once in onCreate. The network request and the download-table query use it, while
     * refreshBedViews and setShowEvaluation read the uid fresh from UserConfig.
     */
    long uid = 0;

    private String TAG = "SleepDetailActivity";
    private HomeSleepData sleepData;
    /**
     * The DateUtil last passed to getHomeSleepDataLogic. That method may move the same object to
     * the first of its month, so the success callback logs and records that month start.
     */
    private DateUtil request_date_now = null;
    /**
     * Months whose download succeeded, stored as day 1. Only a success adds an entry, so a failed
     * month is requested again the next time a day in it is opened.
     */
    List<DateUtil> haveRequestDate = new ArrayList<>();
    AlphaAnimation chatAnimation;
    Animation mShowAction;
    Animation mHiddenAction;
    /**
     * Set when the calendar month equals the current month at load time. The first successful
     * download posts EventGuide(-2) once and then clears it.
     */
    private boolean isFirst;
    /**
     * Timestamps of days whose feel type or bed status was edited; the Set absorbs repeated edits
     * of the same day. These days are uploaded in onDestroy.
     */
    private Set<Long> changedTimeStamp = new HashSet<>();
    private GrideBedTimeStatusAdapter mGrideBedTimeStatusAdapter;
    /**
     * 1-based positions of the selected bed-status items, serialized as JSON into the sleep
     * action. It stays null until the first tap or the first parsed action.
     */
    private List<Integer> mSelected_bed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowsUtil.setTopWindows(getWindow());
        setContentView(R.layout.activity_sleep_detail);
        ButterKnife.bind(this);
        mLoadingDialog = new LoadingDialog(this, true);
        uid = UserConfig.getInstance().getNewUID();
        // Order matters. initData loads sleepData and the bed beans that initView renders, and
        // initView creates mGrideBedTimeStatusAdapter, which initEvent then attaches a listener
        // to.
        initData();
        initView();
        initEvent();
    }

    private void initEvent() {
        mCalendarView.setOnCalendarDayClick(mOnCalendarDayClick);
        mGrideBedTimeStatusAdapter.setOnItemClickListener(new GrideBedTimeStatusAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(SleepBedTimeStatusBean sleepBedTimeStatusBean, int position) {
                // This toggle is only provisional: refreshBedViews clears every flag and rebuilds
                // them from the action JSON written below.
                sleepBedTimeStatusBean.selected = !sleepBedTimeStatusBean.selected;
                if (mSelected_bed == null) {
                    mSelected_bed = new ArrayList<>();
                }
                // Stores position + 1, so tapping the third item (position 2) adds 3, and tapping
                // it again removes 3.
                if (!mSelected_bed.contains(position + 1)) {
                    mSelected_bed.add(position + 1);
                } else {
                    // The cast makes this call remove(Object), removing the value, instead of
                    // remove(int), which would remove by index.
                    mSelected_bed.remove((Integer) (position + 1));
                }
                // The action becomes a JSON array such as [1,3]. refreshBedViews parses it back
                // and also persists it to both tables.
                sleepData.setAction(JsonTool.toJson(mSelected_bed));
                KLog.e(TAG, "睡前状态变化: " + sleepData.getAction());
                // Records the displayed day (the my* fields, not the calendar selection) so
                // onDestroy uploads it.
                changedTimeStamp.add(new DateUtil(myYear, myMonth, myDay).getTimestamp());
                refreshBedViews();
            }
        });
    }

    /**
     * Clears every grid flag first, so a day without sleep data shows nothing selected. It then
     * either shows the bottom panel with the stored feel and bed state and writes the action back,
     * or hides the panel.
     */
    private void refreshBedViews() {
        for (int i = 0; i < mSleepBedTimeStatusBeans.size(); i++) {
            mSleepBedTimeStatusBeans.get(i).selected = false;
        }
        if (sleepData != null && sleepData.getTotalTimeIncludeNoSleep() > 0) {
            cl_main_bottom.setVisibility(View.VISIBLE);
            // Feel types 1 to 4 map to the four icons in order. Any other value resets all four
            // icons and feel type 0 is written through setShowEvaluation.
            if (sleepData.getFeel_type() == 1) {
                setShowEvaluation(iv_sleep_so_bad, true);
            } else if (sleepData.getFeel_type() == 2) {
                setShowEvaluation(iv_sleep_soso, true);
            } else if (sleepData.getFeel_type() == 3) {
                setShowEvaluation(iv_sleep_good, true);
            } else if (sleepData.getFeel_type() == 4) {
                setShowEvaluation(iv_sleep_so_good, true);
            } else {
                setShowEvaluation(iv_sleep_so_bad, false);
                setShowEvaluation(iv_sleep_soso, false);
                setShowEvaluation(iv_sleep_good, false);
                setShowEvaluation(iv_sleep_so_good, false);
            }
            if (mSelected_bed != null) {
                // Cleared so that an empty action leaves no stale selection from the previously
                // shown day in the list the next tap edits.
                mSelected_bed.clear();
            }
            if (!TextUtils.isEmpty(sleepData.getAction())) {
                // Replaces the list with the parsed values. Further taps edit this new list, and
                // it stays null if parsing yields null.
                mSelected_bed = JsonTool.getListJson(sleepData.getAction(), Integer.class);
                if (mSelected_bed != null) {
                    for (int i = 0; i < mSleepBedTimeStatusBeans.size(); i++) {
                        mSleepBedTimeStatusBeans.get(i).selected = false;
                        for (Integer integer : mSelected_bed) {
                            // Converts the stored 1-based value to a 0-based index: a stored 3
                            // selects index 2.
                            if (i == integer - 1) {
                                mSleepBedTimeStatusBeans.get(i).selected = true;
                            }
                        }
                    }
                }

            }
            mGrideBedTimeStatusAdapter.notifyDataSetChanged();
            // 把bedtime的更新写回数据库
            DateUtil dateUtil = new DateUtil(myYear, myMonth, myDay);
            // Every sleep row of the displayed day receives the action. setToDefault resets its
            // _uploaded column on update, and the upload queries only pick rows whose _uploaded
            // equals "0".
            List<TB_v3_sleep_data> tb_v3_sleep_data = Utils.getSleepList(dateUtil);
            if (tb_v3_sleep_data != null && tb_v3_sleep_data.size() > 0) {
                for (TB_v3_sleep_data sleep_datum : tb_v3_sleep_data) {
                    sleep_datum.setToDefault("_uploaded");
                    sleep_datum.setAction(sleepData.getAction());
                    sleep_datum.update(sleep_datum.getId());
                }
            }
            // A local uid that shadows the field, read fresh from UserConfig.
            long uid = UserConfig.getInstance().getNewUID();
            String device = UserConfig.getInstance().getSleepDevice();
            // Matches on uid, the current sleep device and the yyyyMMdd day; only the first
            // matching cached row is updated.
            TB_SLEEP_DOWNLOAD_DATA sleep_download_data = DataSupport.where("uid=? and data_from=? and date=?", uid + "", device, dateUtil.getSyyyyMMddDate())
                    .findFirst(TB_SLEEP_DOWNLOAD_DATA.class);
            if (sleep_download_data != null) {
                sleep_download_data.setAction(sleepData.getAction());
                sleep_download_data.update(sleep_download_data.getId());
            }
        } else {
            cl_main_bottom.setVisibility(View.GONE);
        }
    }

    /**
     * Starts on today in both the calendar and the display fields. Sleep data is loaded before the
     * bed-status beans are appended from SleepDataCacheHandler.
     */
    private void initData() {
        DateUtil dateUtil = new DateUtil();
        todayYear = selectedYear = dateUtil.getYear();
        todayMonth = selectedMonth = dateUtil.getMonth();
        selectedDay = dateUtil.getDay();
        myYear = todayYear;
        myMonth = todayMonth;
        myDay = selectedDay;
        getHomeSleepDataLogic(dateUtil);
        SleepDataCacheHandler.init(this);
        mSleepBedTimeStatusBeans.addAll(SleepDataCacheHandler.getSleepBedTimeStatusBeans());
    }

    /**
     * Lookup order: getSleepData on the sleep table, then the first cached download row of the
     * day, then a whole-month network request. After a network request sleepData stays null until
     * the callback fills it.
     */
    private void getHomeSleepDataLogic(DateUtil date) {
        request_date_now = date;
        sleepData = getSleepData(date);
        // Compares the calendar fields, not the date argument, to today's month.
        if (selectedYear == todayYear && selectedMonth == todayMonth) {
            isFirst = true;
        } else {
            isFirst = false;
        }
        if (sleepData == null) {
            KLog.e(TAG, "没查到当天TB_v3_sleep_data数据");
            List<TB_SLEEP_DOWNLOAD_DATA> list = getDataFromSqlite(date);
            if (list.size() > 0) {
                KLog.e(TAG, "已经查到当天TB_v3_sleep_down_data数据");
                // The cached row picks its converter: newSleepDetail for the new format, or
                // conversion to TB_v3_sleep_data rows followed by sleepDetail.
                if (DataUtil.isNewSleep(list.get(0))) {
                    sleepData = DataUtil.newSleepDetail((list.get(0)));
                } else {
                    sleepData = DataUtil.sleepDetail(DataUtil.thisToTB_v3_sleep_dataList(list.get(0)));
                }

            } else {
                KLog.e(TAG, "没查到当天TB_v3_sleep_down_data数据");
                // Moves the date to day 1: on day 17, addDay(-16) gives the 1st. The object is
                // also request_date_now, so the callback sees the month start.
                date.addDay(-date.getDay() + 1);//先日期加到本月1号
                Calendar cal = Calendar.getInstance();
                // Calendar months are 0-based, hence the minus one. getActualMaximum gives the
                // month length, for example 29 for a February in a leap year, which is used as the
                // day count for the request.
                cal.set(date.getYear(), date.getMonth() - 1, 1);// -1 是将月份转为 0到11
                getDataFromNet(date, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
            }
        }

    }

    /**
     * At most one request per month: a month already recorded in haveRequestDate returns at once
     * without showing the loading dialog.
     */
    private void getDataFromNet(DateUtil date, int days) {
        // Only year and month are compared, because entries are stored as day 1.
        for (DateUtil dateUtil : haveRequestDate) {
            if (dateUtil.getYear() == date.getYear() && dateUtil.getMonth() == date.getMonth()) {
                KLog.e(TAG, "这个月份已请求过了，不再重复请求");
                return;
            }
        }
        mLoadingDialog.show();
        HashMap<String, Object> map = new HashMap<String, Object>();
        // Asks for days consecutive days starting from the yyyyMMdd string of the given date, for
        // this user.
        SportDownSend sportDownSend = new SportDownSend(uid, days,
                date.getSyyyyMMddDate());
        map.put("body", sportDownSend);
        new RetrofitSportUtil(downOnWorkEndListener).postNetWork(
                12, map);

    }

    /**
     * Runs when the month download finishes. The dialog is dismissed on every result, and only
     * result 0 counts as success.
     */
    private RetrofitSportUtil.onWorkEndListener downOnWorkEndListener = new RetrofitSportUtil.onWorkEndListener() {

        @Override
        public void onNetWorkEnd(int result) {
            mLoadingDialog.dismiss();
            if (result == 0) {

                KLog.e(TAG, "下载睡眠历史数据成功--" + request_date_now.getYear() + "-" + request_date_now.getMonth());
                // Stored as day 1 of the month, matching the comparison in getDataFromNet.
                haveRequestDate.add(new DateUtil(request_date_now.getYear(), request_date_now.getMonth(), 1));
                if (isFirst) {
                    isFirst = false;
                    EventBus.getDefault().post(new EventGuide(-2));
                }
                // Re-reads the cache for the calendar's selected day at the moment the response
                // arrives, not for request_date_now.
                List<TB_SLEEP_DOWNLOAD_DATA> list = getDataFromSqlite(new DateUtil(selectedYear, selectedMonth, selectedDay));
                if (list.size() > 0) {
                    if (DataUtil.isNewSleep((list.get(0)))) {
                        sleepData = DataUtil.newSleepDetail((list.get(0)));
                    } else {
                        sleepData = DataUtil.sleepDetail(DataUtil.thisToTB_v3_sleep_dataList(list.get(0)));
                    }
                    // All three views are redrawn from the new sleepData. When the cache still has
                    // no row for that day, the views are left unchanged.
                    refreshSleepBarView();
                    refreshSleepInfos();
                    refreshBedViews();
                } else {
                    KLog.e(TAG, "历史数据表中没查到当天的历史数据");
                }
            } else {
                KLog.e(TAG, "下载睡眠历史数据失败");
            }

        }
    };

    /**
     * Builds a yyyyMMdd key with zero-padded month and day; for example month 3 and day 7 end in
     * "0307".
     */
    private List<TB_SLEEP_DOWNLOAD_DATA> getDataFromSqlite(DateUtil date) {
        String dateStr = date.getYear()
                + String.format("%02d", date.getMonth())
                + String.format("%02d", date.getDay());
        // Ordered by start_time, so index 0, which every caller reads, is the earliest row of the
        // day.
        return DataSupport.where("uid=? and date=? and data_from=?", uid + "", dateStr + "", UserConfig.getInstance().getSleepDevice() + "").order("start_time").find(TB_SLEEP_DOWNLOAD_DATA.class);
    }

    /**
     * Rebuilds the five rows from sleepData. Minute totals are split into hours and minutes: 425
     * minutes gives 7 h and 5 min.
     */
    private void refreshSleepInfos() {
        mSleepInfos.clear();
        if (sleepData != null) {
            for (int i = 0; i < 5; i++) {
                SleepInfo info = new SleepInfo();
                if (i == 0) {
                    info.setTitle(getString(R.string.total_sleep));
                    info.setHour(sleepData.getTotalMin() / 60);
                    info.setMin(sleepData.getTotalMin() % 60);
                } else if (i == 1) {
                    info.setTitle(getString(R.string.deep_sleep));
                    info.setHour(sleepData.getDeepSleepTime() / 60);
                    info.setMin(sleepData.getDeepSleepTime() % 60);
                } else if (i == 2) {
                    info.setTitle(getString(R.string.light_sleep));
                    info.setHour(sleepData.getLightSleepTime() / 60);
                    info.setMin(sleepData.getLightSleepTime() % 60);
                } else if (i == 3) {
                    info.setTitle(getString(R.string.awake_time));
                    info.setHour(sleepData.getAwakeSleepTime() / 60);
                    info.setMin(sleepData.getAwakeSleepTime() % 60);
                    KLog.e(TAG, "---" + sleepData.getAwakeSleepTime());
                } else if (i == 4) {
                    info.setTitle(getString(R.string.sleep_percent));
                    // The score row holds only a percentage, computed by Util.getSleepScore1 from
                    // the start minute, total minutes and deep sleep minutes.
                    info.setSleep_percent(Util.getSleepScore1(sleepData.getStartMin(), sleepData.getTotalMin(), sleepData.getDeepSleepTime()));
                }
                mSleepInfos.add(info);
            }
        } else {
            // With no data the same five titles are shown with zeros, so the grid layout and
            // fillData's position checks still apply.
            for (int i = 0; i < 5; i++) {
                SleepInfo info = new SleepInfo();
                if (i == 0) {
                    info.setTitle(getString(R.string.total_sleep));
                    info.setHour(0);
                    info.setMin(0);
                } else if (i == 1) {
                    info.setTitle(getString(R.string.deep_sleep));
                    info.setHour(0);
                    info.setMin(0);
                } else if (i == 2) {
                    info.setTitle(getString(R.string.light_sleep));
                    info.setHour(0);
                    info.setMin(0);
                } else if (i == 3) {
                    info.setTitle(getString(R.string.awake_time));
                    info.setHour(0);
                    info.setMin(0);
                } else if (i == 4) {
                    info.setTitle(getString(R.string.sleep_percent));
                    info.sleep_percent = 0;
                }
                mSleepInfos.add(info);
            }
        }
        sleepInfoAdapter.notifyDataSetChanged();
    }

    private void initView() {
        detailsTitle.setText(R.string.sleep);
        scrollView.smoothScrollTo(0, 20);
        refreshSleepBarView();

        sleepInfoAdapter = new CommomRecyclerAdapter<SleepInfo>(this, mSleepInfos,
                R.layout.sleep_detail_item_layout) {
            @Override
            protected void fillData(CommomRecyclerAdapter.BaseViewHolder helper, int position, SleepInfo info) {
                // fillData binds one row. Its special cases depend on the fixed row order in
                // mSleepInfos.
                helper.setText(R.id.title, info.getTitle());
                WithUnitText hour_tv = (WithUnitText) helper.getView(R.id.h_tv);
                WithUnitText min_tv = (WithUnitText) helper.getView(R.id.min_tv);
                hour_tv.setNumTv(String.valueOf(info.getHour()));
                min_tv.setNumTv(String.valueOf(info.getMin()));
                if(position==3){
                    KLog.e(TAG,JsonTool.toJson(info));
                }
                // The score row shows a single "N%" value: the minute field and the hour unit are
                // hidden.
                if (position == 4) {
                    min_tv.setVisibility(View.GONE);
                    hour_tv.setUnitTvVisibility(false);
                    hour_tv.setNumTv(info.getSleep_percent() + "%");
                }
                // The first row is measured with unconstrained specs and the divider is made three
                // rows tall: five items in two columns make three grid rows.
                if (position == 0) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mDivideLine.getLayoutParams();
                    int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    helper.getItemView().measure(w, h);
                    params.height = helper.getItemView().getMeasuredHeight() * 3;
                    mDivideLine.setLayoutParams(params);
                }
                // Only the last row, the score, drops its underline.
                if (position == 4) {
                    helper.getView(R.id.under_line).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.under_line).setVisibility(View.VISIBLE);
                }
                helper.setVisible(R.id.color_solid, false);

            }
        };
        // Two columns, matching the three-row height the divider receives in fillData.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mDetailRy.setLayoutManager(layoutManager);
        mDetailRy.setAdapter(sleepInfoAdapter);
        sleepInfoAdapter.notifyDataSetChanged();
        months = getResources().getStringArray(R.array.months_items);
        mCalendarView.update(selectedYear, selectedMonth, selectedDay);
        // The calendar opens on the current month, and later months cannot be browsed, so the
        // forward arrow starts hidden.
        mCalendarRight.setVisibility(View.INVISIBLE);
        updateTitle();

        gv_bed_time_status.setFocusable(false);
        gv_bed_time_status.setLineShow(false);
        mGrideBedTimeStatusAdapter = new GrideBedTimeStatusAdapter(mSleepBedTimeStatusBeans, this);
        gv_bed_time_status.setAdapter(mGrideBedTimeStatusAdapter);
        refreshSleepInfos();
        refreshBedViews();
    }

    /**
     * Draws the stage bar and percentages when sleepData covers more than zero minutes, including
     * non-sleep time; otherwise it shows the empty chart and three 0%.
     */
    private void refreshSleepBarView() {
        if (sleepData != null && sleepData.getTotalTimeIncludeNoSleep() > 0) {
            mSleepBarChat.setButtonTextAndWidth(sleepData.getNonbott(), sleepData.getBarWidth(), sleepData.getSleepStatus(),sleepData.getStartMin(),sleepData.getEndMin());

            // Each share is rounded to two decimals and then truncated to a whole percent. Awake
            // takes the remainder so the three always add up to 100. With deep 120, light 240 and
            // total 480 this gives 25, 50 and 25.
            int dsPercent = (int) (Utils.doubleToFloat(2, sleepData.getDeepSleepTime() * 1.0 / sleepData.getTotalTimeIncludeNoSleep()) * 100);
            int lsPercent = (int) (Utils.doubleToFloat(2, sleepData.getLightSleepTime() * 1.0 / sleepData.getTotalTimeIncludeNoSleep()) * 100);
            int nsPercent = 100 - dsPercent - lsPercent;
            mDeepSleepPercent.setText(getString(R.string.percent, dsPercent));
            mLightSleepPercent.setText(getString(R.string.percent, lsPercent));
            mAwakePercent.setText(getString(R.string.percent, nsPercent));
        } else {
            mSleepBarChat.noData();
            mDeepSleepPercent.setText(getString(R.string.percent, 0));
            mLightSleepPercent.setText(getString(R.string.percent, 0));
            mAwakePercent.setText(getString(R.string.percent, 0));
        }
    }

    /**
     * The earliest year the calendar's back arrow can reach.
     */
    private int minYear = 2012;

    @Override
    @OnClick({R.id.details_back, R.id.details_history, R.id.month_layout, R.id.calendar_left, R.id.calendar_right, R.id
            .iv_sleep_so_bad, R.id.iv_sleep_soso, R.id.iv_sleep_good, R.id.iv_sleep_so_good})
    public void onClick(View view) {
        // Besides the switch, every click also goes through the tag check at the end, which
        // handles the four rating icons.
        switch (view.getId()) {
            case R.id.details_back:
                finish();
                break;
            case R.id.details_history:
                UI.startActivity(this, SleepHistoryActivity.class);
                break;
            case R.id.month_layout:
                if (check) {
                    hiddenCalendar();
                } else {
                    showCalendar();
                }
                break;
            case R.id.calendar_left:
                // Going back from January wraps to December of the previous year. Below minYear
                // the selection is pinned to January of minYear and the method returns without
                // redrawing.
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
                // Clamps the day to the target month's length, so day 31 becomes 30 when moving
                // into a 30-day month.
                Calendar cal = Calendar.getInstance();
                cal.set(selectedYear, selectedMonth - 1, 1);
                int maxDay = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
                if (selectedDay > maxDay) {
                    selectedDay = maxDay;
                }
                cal.set(Calendar.DAY_OF_MONTH, selectedDay);
                mCalendarView.update(selectedYear, selectedMonth, selectedDay);
                // After a step back there is always a later month, so the forward arrow is shown
                // again.
                mCalendarRight.setVisibility(View.VISIBLE);
                updateCanTitle();
                break;
            case R.id.calendar_right:
                // Going forward from December wraps to January of the next year.
                selectedMonth++;
                if (selectedMonth > 12) {
                    selectedMonth = 1;
                    selectedYear++;
                }
                // Reaching the current month hides the arrow, since no later month can be browsed.
                if ((selectedMonth == todayMonth && selectedYear == todayYear) || selectedYear > todayYear) {
                    mCalendarRight.setVisibility(View.INVISIBLE);
                }
                // A step past the current month is undone and returns before the calendar is
                // redrawn.
                if ((selectedMonth > todayMonth && selectedYear == todayYear) || selectedYear > todayYear) {
                    selectedMonth = todayMonth;
                    selectedYear = todayYear;
                    return;
                }
                Calendar cal1 = Calendar.getInstance();
                cal1.set(selectedYear, selectedMonth - 1, 1);
                int maxDay1 = cal1.getActualMaximum(Calendar.DAY_OF_MONTH);
                if (selectedDay > maxDay1) {
                    selectedDay = maxDay1;
                }
                cal1.set(Calendar.DAY_OF_MONTH, selectedDay);
                mCalendarView.update(selectedYear, selectedMonth, selectedDay);
                updateCanTitle();
                break;
        }

        // Only the four rating icons receive this Boolean tag in this class. Clicking the icon
        // that is already selected (tag true) passes false and clears the rating; any other icon
        // is selected.
        Object tag = view.getTag(R.id.lib_common_first_tag);
        if (tag != null) {
            setShowEvaluation(view, !((Boolean) tag));
        }
    }

    /**
     * Works like a radio group: all four icons are reset to their unselected images and false
     * tags, then the target gets tag b. The resulting feel code (1 to 4, or 0 when cleared) is
     * kept on tv_select_sleep_status under first_id.
     */
    public void setShowEvaluation(View view, boolean b) {
        iv_sleep_so_bad.setImageResource(R.mipmap.sleep_so_bad00);
        iv_sleep_soso.setImageResource(R.mipmap.sleep_soso00);
        iv_sleep_good.setImageResource(R.mipmap.sleep_good00);
        iv_sleep_so_good.setImageResource(R.mipmap.sleep_so_good00);
        iv_sleep_so_bad.setTag(R.id.lib_common_first_tag, false);
        iv_sleep_soso.setTag(R.id.lib_common_first_tag, false);
        iv_sleep_good.setTag(R.id.lib_common_first_tag, false);
        iv_sleep_so_good.setTag(R.id.lib_common_first_tag, false);
        view.setTag(R.id.lib_common_first_tag, b);
        tv_select_sleep_status.setVisibility(View.VISIBLE);
        if (b) {
            if (view.getId() == R.id.iv_sleep_so_bad) {
                iv_sleep_so_bad.setImageResource(R.mipmap.sleep_so_bad0);
                tv_select_sleep_status.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.sleep_so_bad, 0, 0);
                tv_select_sleep_status.setText(tv_select_sleep_status.getResources().getString(R.string.sport_module_sleep_evaluation_bad));
                tv_select_sleep_status.setTag(R.id.first_id, 1);
            } else if (view.getId() == R.id.iv_sleep_soso) {
                iv_sleep_soso.setImageResource(R.mipmap.sleep_soso0);
                tv_select_sleep_status.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.sleep_soso, 0, 0);
                tv_select_sleep_status.setText(tv_select_sleep_status.getResources().getString(R.string.sport_module_sleep_evaluation_soso));
                tv_select_sleep_status.setTag(R.id.first_id, 2);
            } else if (view.getId() == R.id.iv_sleep_good) {
                iv_sleep_good.setImageResource(R.mipmap.sleep_good0);
                tv_select_sleep_status.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.sleep_good, 0, 0);
                tv_select_sleep_status.setText(tv_select_sleep_status.getResources().getString(R.string.sport_module_sleep_evaluation_good));
                tv_select_sleep_status.setTag(R.id.first_id, 3);
            } else if (view.getId() == R.id.iv_sleep_so_good) {
                iv_sleep_so_good.setImageResource(R.mipmap.sleep_so_good0);
                tv_select_sleep_status.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.sleep_so_good, 0, 0);
                tv_select_sleep_status.setText(tv_select_sleep_status.getResources()
                        .getString(R.string.sport_module_sleep_evaluation_excellent));
                tv_select_sleep_status.setTag(R.id.first_id, 4);
            }
        } else {
            // Clearing resets the label to a blank text with the good icon and hides it while
            // keeping its space in the layout.
            KLog.e("------不可见");
            tv_select_sleep_status.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.sleep_good, 0, 0);
            tv_select_sleep_status.setText(" ");
            tv_select_sleep_status.setTag(R.id.first_id, 0);
            tv_select_sleep_status.setVisibility(View.INVISIBLE);
        }
        // The feel code is read back from the label tag, so both branches above feed the same
        // value into the database comparison.
        int feel_type = (int) tv_select_sleep_status.getTag(R.id.first_id);
        //save to DB
        if (sleepData.getFeel_type() != feel_type) {
            DateUtil dateUtil = new DateUtil(myYear, myMonth, myDay);
            List<TB_v3_sleep_data> tb_v3_sleep_data = Utils.getSleepList(dateUtil);
            if (tb_v3_sleep_data != null && tb_v3_sleep_data.size() > 0) {
                // Each sleep row of the displayed day gets the new feel type and the current
                // action. Its _uploaded column is reset, which makes the row eligible for the
                // upload queries again.
                for (TB_v3_sleep_data sleep_datum : tb_v3_sleep_data) {
                    sleep_datum.setFeel_type(feel_type);
                    sleep_datum.setToDefault("_uploaded");
                    sleep_datum.setAction(sleepData.getAction());
                    sleep_datum.update(sleep_datum.getId());
                }
            }
            long uid = UserConfig.getInstance().getNewUID();
            String device = UserConfig.getInstance().getSleepDevice();
            TB_SLEEP_DOWNLOAD_DATA sleep_download_data = DataSupport.where("uid=? and data_from=? and date=?", uid + "", device, dateUtil.getSyyyyMMddDate())
                    .findFirst(TB_SLEEP_DOWNLOAD_DATA.class);
            if (sleep_download_data != null) {
                sleep_download_data.setFeel_type(feel_type);
                sleep_download_data.setAction(sleepData.getAction());
                sleep_download_data.update(sleep_download_data.getId());
            }
            // Queues the displayed day for the upload in onDestroy.
            changedTimeStamp.add(dateUtil.getTimestamp());
        }
        // Updated after the comparison, so the next call compares against the newly chosen value.
        sleepData.setFeel_type(feel_type);
    }


    /**
     * Marks the popup as open and flips the month arrow icon. The animation and its listener are
     * created only on the first call and then reused.
     */
    private void showCalendar() {
        check = true;
        monthImg.setImageResource(R.mipmap.sport_calendar_up);
        if (mShowAction == null) {
            mShowAction = AnimationUtils.loadAnimation(this, R.anim.show_canlendar);
            mShowAction.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // Each time the popup opens, calendar browsing returns to the displayed day,
                    // so month steps made before the last close are discarded.
                    selectedYear = myYear;
                    selectedMonth = myMonth;
                    selectedDay = myDay;
                    if (selectedMonth == todayMonth && selectedYear == todayYear) {
                        mCalendarRight.setVisibility(View.INVISIBLE);
                    }
                    updateCanTitle();
                    mCalendarView.update(selectedYear, selectedMonth, selectedDay);

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The chart is hidden only after the popup has finished sliding in.
                    mSleepChatLayout.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
        // The container must be visible before the popup animation starts, or nothing would be
        // drawn.
        mSportLayoutView.setVisibility(View.VISIBLE);
        mSportPopup.startAnimation(mShowAction);
    }

    /**
     * Closes the popup. The container becomes GONE only when the animation ends, while the chart
     * fades back in right away.
     */
    private void hiddenCalendar() {
        check = false;
        monthImg.setImageResource(R.mipmap.sport_calendar);
        if (mHiddenAction == null) {
            mHiddenAction = AnimationUtils.loadAnimation(this, R.anim.hidden_canlendar);
            mHiddenAction.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mSportLayoutView.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
        mSportPopup.startAnimation(mHiddenAction);
        showChat();
    }

    /**
     * A 300 ms fade from transparent to opaque, created once and reused.
     */
    private void showChat() {
        if (chatAnimation == null) {
            chatAnimation = new AlphaAnimation(0.0f, 1.0f);
            chatAnimation.setDuration(300);
        }
        mSleepChatLayout.setVisibility(View.VISIBLE);
        mSleepChatLayout.startAnimation(chatAnimation);
    }

    /**
     * Builds the header from the displayed day. Days 1, 2 and 3 use their own strings; any other
     * day is the number followed by mon_unit, for example 12 plus mon_unit.
     */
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
        mSleepDetailsMonth.setText(month + " " + day);
    }

    /**
     * Calendar header built from the browsing fields: the year, the localized year word, then the
     * month name.
     */
    private void updateCanTitle() {
        String month = months[selectedMonth - 1];
        String y = getString(R.string.year);
        mCalendarTitle.setText(selectedYear + y + " " + month);
    }

    private CalendarDayClickData calendarDayClickData = new CalendarDayClickData();

    private OnCalendarDayClick mOnCalendarDayClick = new OnCalendarDayClick() {
        @Override
        public void onDayClick(CalendarDayClickData item) {
            calendarDayClickData.set(item);
            selectedYear = item.getYear();
            selectedMonth = item.getMonth();
            selectedDay = item.getDay();
            myDay = selectedDay;
            myYear = selectedYear;
            myMonth = selectedMonth;
            updateTitle();

            // When the data has to come from the network, the views below show their empty state
            // until downOnWorkEndListener redraws them.
            getHomeSleepDataLogic(new DateUtil(selectedYear, selectedMonth, selectedDay));
            refreshSleepBarView();
            refreshSleepInfos();
            refreshBedViews();
            hiddenCalendar();
        }
    };

    /**
     * Besides the lookup, each call schedules newUploadSleep 2000 ms later, runs
     * Utils.deleteSleep, and for model type 1 first runs DataUtil.getFileSleep for the date. It
     * returns null when the day has no rows and also assigns the sleepData field.
     */
    public HomeSleepData getSleepData(DateUtil date) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                newUploadSleep();
            }
        }, 2000);
        Utils.deleteSleep();
        if (UserConfig.getInstance().getModelType() == 1) {
            Log.d("testSleep", "开始计算61睡眠数据--");
            DataUtil.getFileSleep(date);
        }

        List<TB_v3_sleep_data> sleepList = Utils.getSleepList(date);
        if (sleepList.size() == 0) {
            return null;
        } else {

            sleepData = DataUtil.sleepDetail(sleepList);
            KLog.d("no2855-> 睡眠转化后的数据: " + JsonUtil.toJson(sleepData));
            return sleepData;
        }

    }

    /**
     * Saves the sleep history, then walks back 20 days starting today. Each day with matching rows
     * (_uploaded "0", end_time below "1080") adds a SleepUpSend. The request is posted even when
     * the list is empty.
     */
    private void newUploadSleep() {

        DataUtil.saveSleepHistory(UserConfig.getInstance().getNewUID());

        // 构造日期列表
        List<SleepUpSend> sleepList = new ArrayList<SleepUpSend>();
        DateUtil dateUtil = new DateUtil();
        String dataFrom = UserConfig.getInstance().getSleepDevice();
        for (int i = 0; i < 20; i++) {
            List<TB_v3_sleep_data> tb_v3_sleep_datas = DataSupport.where("uid=? and data_from=? and _uploaded=? and end_time<? and year=? and month=? and day=?",
                    uid + "", dataFrom + "", "0", "1080", dateUtil.getYear() + "", dateUtil.getMonth() + "", dateUtil.getDay() + "").find(TB_v3_sleep_data.class);

            if (tb_v3_sleep_datas.size() > 0) {
                SleepUpSend upSend = DataUtil.getSleepUp(uid, UserConfig.getInstance().getSleepDevice(), dateUtil, false);
                if (upSend != null) {
                    sleepList.add(upSend);
                }
            }
            // Steps the same DateUtil back one day per pass, so the query covers today and the 19
            // days before it.
            dateUtil.addDay(-1);
        }
        HashMap<String, Object> map = new HashMap<>();
        SleepUpNewSend newSend = new SleepUpNewSend();
        newSend.setUid(UserConfig.getInstance().getNewUID());
        newSend.setContent(sleepList);
        map.put("body", newSend);
        new RetrofitSportUtil(onWorkEndListenter).postNetWork(11, map);
    }



    /**
     * One row of the duration grid. sleep_percent is used only by the score row; hour and min are
     * used by the other rows.
     */
    private class SleepInfo {
        private String title;
        private int hour;
        private int sleep_percent;
        private int min;

        public int getSleep_percent() {
            return sleep_percent;
        }

        public void setSleep_percent(int sleep_percent) {
            this.sleep_percent = sleep_percent;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getHour() {
            return hour;
        }

        public void setHour(int hour) {
            this.hour = hour;
        }

        public int getMin() {
            return min;
        }

        public void setMin(int min) {
            this.min = min;
        }

    }

    private void initEvaluation() {
        iv_sleep_so_bad.setTag(R.id.lib_common_first_tag, false);
        iv_sleep_soso.setTag(R.id.lib_common_first_tag, false);
        iv_sleep_good.setTag(R.id.lib_common_first_tag, false);
        iv_sleep_so_good.setTag(R.id.lib_common_first_tag, false);
    }


    /**
     * Releases the cache handler, then starts the upload of edited days before the framework tears
     * the activity down.
     */
    @Override
    protected void onDestroy() {
        SleepDataCacheHandler.destory();
        upDateChangedBedStatus();
        super.onDestroy();
    }

    /**
     * Runs on ExecutorUtils' executor. Only the days collected in changedTimeStamp are checked,
     * using the same row filter as newUploadSleep.
     */
    private void upDateChangedBedStatus() {
        ExecutorUtils.getExecutorService().execute(new Runnable() {
            @Override
            public void run() {
                List<SleepUpSend> sleepList = new ArrayList<SleepUpSend>();
                String dataFrom = UserConfig.getInstance().getSleepDevice();
                for (Iterator iterator = changedTimeStamp.iterator(); iterator.hasNext(); ) {
                    Long aLong = (Long) iterator.next();
                    // Rebuilds the day from its stored timestamp with the same DateUtil that
                    // produced it in the edit handlers.
                    DateUtil dateUtil = new DateUtil(aLong, false);

                    List<TB_v3_sleep_data> tb_v3_sleep_datas = DataSupport.where("uid=? and data_from=? and _uploaded=? and end_time<? and year=? and month=? and day=?",
                            uid + "", dataFrom + "", "0", "1080", dateUtil.getYear() + "", dateUtil.getMonth() + "", dateUtil.getDay() + "").find(TB_v3_sleep_data.class);

                    if (tb_v3_sleep_datas.size() > 0) {
                        SleepUpSend upSend = DataUtil.getSleepUp(uid, UserConfig.getInstance().getSleepDevice(), dateUtil, false);
                        if (upSend != null) {
                            sleepList.add(upSend);
                        }
                    }
                }
                // Any non-empty upload wipes every TB_SLEEP_DOWNLOAD_DATA row. Days that later
                // find no sleep-table data fall back to the network request.
                if(sleepList.size()!=0){
                    //只要是导出的数据改变了就清空缓存
                    DataSupport.deleteAll(TB_SLEEP_DOWNLOAD_DATA.class);
                }
                HashMap<String, Object> map = new HashMap<>();
                SleepUpNewSend newSend = new SleepUpNewSend();
                newSend.setUid(UserConfig.getInstance().getNewUID());
                newSend.setContent(sleepList);
                map.put("body", newSend);
                // Uses the static listener, which holds no reference to this activity, because the
                // activity is being destroyed when this runs.
                new RetrofitSportUtil(onWorkEndListenter).postNetWork(11, map);
            }
        });
    }

}
