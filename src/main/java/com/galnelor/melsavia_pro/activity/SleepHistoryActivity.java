/*
 * Shows a day-by-day sleep history for the current user. A horizontal Gallery draws one bar per
 * day. A two-column grid shows seven values for the selected day, and a second grid shows bed-time
 * status icons. After a short delay, onCreate loads the current month from the LitePal table
 * TB_SLEEP_DOWNLOAD_DATA, filling missing days from V3_sleepData_biz or with empty placeholders.
 * If no download of type 12 is recorded for today, it also fetches from the network, and the
 * callback reads the month back from the table. Selecting the first gallery item prepends the
 * previous month. All views index into one shared list, ordered oldest first.
 */
package com.galnelor.melsavia_pro.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.SQLiteTable.TB_SLEEP_DOWNLOAD_DATA;
import com.galnelor.melsavia_pro.SQLiteTable.TB_v3_download_data;
import com.galnelor.melsavia_pro.adapter.CommomRecyclerAdapter;
import com.galnelor.melsavia_pro.adapter.CommonAdapter;
import com.galnelor.melsavia_pro.adapter.ViewHolder;
import com.galnelor.melsavia_pro.biz.V3SportDataBiz.V3_downSleepData_biz;
import com.galnelor.melsavia_pro.biz.V3SportDataBiz.V3_sleepData_biz;
import com.galnelor.melsavia_pro.homedata.data.HomeSleepData;
import com.galnelor.melsavia_pro.moldel.DateUtil;
import com.galnelor.melsavia_pro.moldel.SleepBedTimeStatusBean;
import com.galnelor.melsavia_pro.moldel.UserConfig;
import com.galnelor.melsavia_pro.moldel.retrofit_send.SportDownSend;
import com.galnelor.melsavia_pro.network.DataUtil;
import com.galnelor.melsavia_pro.network.RetrofitSportUtil;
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
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.litepal.crud.DataSupport;

public class SleepHistoryActivity extends AppCompatActivity {

    @BindView(R.id.details_back)
    LinearLayout mDetailsBack;
    @BindView(R.id.details_title)
    TextView mDetailsTitle;
    @BindView(R.id.details_history)
    LinearLayout mDetailsHistory;
    @BindView(R.id.sport_tool_bar)
    Toolbar mSportToolBar;
    @BindView(R.id.gallery)
    Gallery mGallery;
    @BindView(R.id.status_img)
    ImageView mStatusImg;
    @BindView(R.id.tv_evaluation_status_level)
    TextView mTvEvaluationStatusLevel;
    @BindView(R.id.tv_evaluation_status)
    TextView mTvEvaluationStatus;
    @BindView(R.id.sleep_evaluation_top_line)
    View mSleepEvaluationTopLine;
    @BindView(R.id.gv_bed_time_status)
    AntGridView mGvBedTimeStatus;
    @BindView(R.id.tv_bed_time)
    TextView mTvBedTime;
    @BindView(R.id.sleep_bed_time_status_top_line)
    View mSleepBedTimeStatusTopLine;
    @BindView(R.id.bed_cl)
    ConstraintLayout mBedCl;
    @BindView(R.id.detail_ry)
    RecyclerView mDetailRy;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout mCollapsingToolbar;
    @BindView(R.id.sleep_app_bar)
    AppBarLayout mSleepAppBar;
    @BindView(R.id.divide_line)
    View mDivideLine;
    @BindView(R.id.sleep_coordinator)
    CoordinatorLayout mSleepCoordinator;

    /**
     * Today's date at first load. In the today branch, getSleepHistoryData moves it back to day 1
     * of the month before the network request.
     */
    private DateUtil mDate;

    /**
     * Read from UserConfig in initData and used as a filter in every table query and in the
     * network request body.
     */
    private long uid;
    /**
     * One entry per day, oldest at index 0 and newest last. Earlier months are inserted at the
     * front. It backs the gallery adapter, so gallery positions are indices into this list.
     */
    private List<TB_SLEEP_DOWNLOAD_DATA> mSLEEP_download_datas = new ArrayList<>();
    /**
     * Rows collected by todayHasDown. It is appended to on each call and only its size is tested.
     */
    private List<TB_v3_download_data> hasDownInfos = new ArrayList<>();
    /**
     * Rebuilt by getSleepInfoData with exactly seven entries. Their order matches the positions 0
     * to 6 that fillData switches on.
     */
    private List<SleepInfo> sleepInfos = new ArrayList<>();
    private LoadingDialog mLoadingDialog = null;
    private DateUtil request_date_last = null;
    /**
     * The month whose data is being loaded. It is set to today on the first load and moved back
     * one month, to day 1, each time the first gallery item is selected. The network callback
     * reads it to decide which month to reload and whether to prepend or replace.
     */
    private DateUtil request_date_now = null;
    /**
     * Longest end minus start, in seconds, among loaded records. It only grows and is the divisor
     * that scales every gallery bar's height.
     */
    private long max_time = 0;  //解析到的数据中最大的时间差
    private CommomRecyclerAdapter<SleepInfo> mSleepInfoAdatper = null;
    private V3_downSleepData_biz mDownSleepData_biz = new V3_downSleepData_biz();
    private CommonAdapter<SleepBedTimeStatusBean> mBedTimeStatusBeanCommonAdapter;
    /**
     * Backing list of the bed-status grid. It is cleared and refilled by getBedViewData and
     * refreshBedViews.
     */
    private List<SleepBedTimeStatusBean> mSelected_bed_status = new ArrayList<>();
    private int max_itme_height = 0;  //gallery中几天数据中最大的item高度
    private int ITEM_MAX_HEIGHT_DP = 250;
    /**
     * Set in initData from ITEM_MAX_HEIGHT_DP. It is the pixel height of the longest bar, the one
     * whose interval equals max_time.
     */
    private int ITEM_MAX_HEIGHT_PX = 0;//把dp转成px
    /**
     * Stays -1 until initView selects the newest day. The gallery convert callback compares it
     * with each position to choose highlight or normal colours.
     */
    private int currentGallerryPos = -1; //底部gallery当前选中的位置

    private String TAG = getClass().getSimpleName();
    private CommonAdapter<TB_SLEEP_DOWNLOAD_DATA> sleepDataAdapter = null;
    /**
     * Looks up per-day summaries for days missing from the download table. getDataFromSqlite
     * replaces it with a fresh instance before looking up today.
     */
    private V3_sleepData_biz mSleepData_biz = new V3_sleepData_biz();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowsUtil.setTopWindows(getWindow());
        setContentView(R.layout.activity_sleep_history);
        ButterKnife.bind(this);
        // Initialised before any createBeanAsIndex call in refreshBedViews or getBedViewData turns
        // an action index into a bean.
        SleepDataCacheHandler.init(this);
        // Not cancelable. It is shown by getDataFromNet and dismissed by the network callback and
        // by onDestroy.
        mLoadingDialog = new LoadingDialog(SleepHistoryActivity.this, false);
        //数据量大，为不阻止本界面打开，延时部分数据获得
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initData();
                initView();
                intiEvent();
            }
        }, 200);
    }

    private void intiEvent() {
        // Each selection rebuilds the detail values and bed icons for that day and recolours the
        // visible bars. Because refreshBedViews uses mBedTimeStatusBeanCommonAdapter, it relies on
        // initView having created it.
        mGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stored before the refresh so that views rebound by the adapter pick the
                // highlight colours for the same position.
                currentGallerryPos = position;
                refreshGallery(position);
                //拿到当前position的睡眠数据
                getSleepInfoData(currentGallerryPos);
                mSleepInfoAdatper.notifyDataSetChanged();
                refreshBedViews(position);

                // Position 0 is the oldest loaded day. Reaching it loads the month before.
                // request_date_now is passed as the date itself, so getSleepHistoryData and the
                // network callback work on the same object.
                if (position == 0) {
                    request_date_now.addMonth(-1);
                    request_date_now.setDay(1);
                    getSleepHistoryData(request_date_now);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        mDetailsBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 更新床垫图
     *
     * @param position
     */
    private void refreshBedViews(int position) {
        // Applies the selected day's feel_type and action to the evaluation and bed-status areas.
        // Values 1 to 4 pick increasingly good icons and labels, and 0 hides the evaluation. Any
        // other value leaves those views as they were.
        TB_SLEEP_DOWNLOAD_DATA sleep_download_data = mSLEEP_download_datas.get(position);

        int feel_type = sleep_download_data.getFeel_type();
        String action = sleep_download_data.getAction();
        KLog.d("no2855-> sleep:feel_type " + feel_type + " ac: " + position + " == " + action);
        switch (feel_type) {
            case 0:
                mStatusImg.setVisibility(View.GONE);
                mTvEvaluationStatusLevel.setVisibility(View.GONE);
                mTvEvaluationStatus.setVisibility(View.GONE);
                mSleepEvaluationTopLine.setVisibility(View.GONE);
                break;
            case 1:
                mStatusImg.setVisibility(View.VISIBLE);
                mTvEvaluationStatusLevel.setVisibility(View.VISIBLE);
                mTvEvaluationStatus.setVisibility(View.VISIBLE);
                mSleepEvaluationTopLine.setVisibility(View.VISIBLE);
                mStatusImg.setBackgroundResource(R.mipmap.sleep_so_bad);
                mTvEvaluationStatusLevel.setText(R.string.sport_module_sleep_evaluation_bad);
                break;
            case 2:
                mStatusImg.setVisibility(View.VISIBLE);
                mTvEvaluationStatusLevel.setVisibility(View.VISIBLE);
                mTvEvaluationStatus.setVisibility(View.VISIBLE);
                mSleepEvaluationTopLine.setVisibility(View.VISIBLE);
                mStatusImg.setBackgroundResource(R.mipmap.sleep_soso);
                mTvEvaluationStatusLevel.setText(R.string.sport_module_sleep_evaluation_soso);
                break;
            case 3:
                mStatusImg.setVisibility(View.VISIBLE);
                mTvEvaluationStatusLevel.setVisibility(View.VISIBLE);
                mTvEvaluationStatus.setVisibility(View.VISIBLE);
                mSleepEvaluationTopLine.setVisibility(View.VISIBLE);
                mStatusImg.setBackgroundResource(R.mipmap.sleep_good);
                mTvEvaluationStatusLevel.setText(R.string.sport_module_sleep_evaluation_good);
                break;
            case 4:
                mStatusImg.setVisibility(View.VISIBLE);
                mTvEvaluationStatusLevel.setVisibility(View.VISIBLE);
                mTvEvaluationStatus.setVisibility(View.VISIBLE);
                mSleepEvaluationTopLine.setVisibility(View.VISIBLE);
                mStatusImg.setBackgroundResource(R.mipmap.sleep_so_good);
                mTvEvaluationStatusLevel.setText(R.string.sport_module_sleep_evaluation_excellent);
                break;
        }

        // action holds a JSON array of integers. An empty value or the literal text "null" hides
        // the whole bed-status section, and so does an array that fails to parse or is empty.
        mSelected_bed_status.clear();
        if (TextUtils.isEmpty(sleep_download_data.getAction()) || "null".equalsIgnoreCase(sleep_download_data.getAction())) {
            mGvBedTimeStatus.setVisibility(View.GONE);
            mSleepBedTimeStatusTopLine.setVisibility(View.GONE);
            mTvBedTime.setVisibility(View.GONE);
        } else {
            mGvBedTimeStatus.setVisibility(View.VISIBLE);
            mSleepBedTimeStatusTopLine.setVisibility(View.VISIBLE);
            mTvBedTime.setVisibility(View.VISIBLE);
            List<Integer> sleepInter = JsonTool.getListJson(sleep_download_data.getAction(), Integer.class);
            KLog.i("no2855-----sleepInter---" + JsonUtil.toJson(sleepInter));
            if (sleepInter == null || sleepInter.size() == 0) {
                mGvBedTimeStatus.setVisibility(View.GONE);
                mSleepBedTimeStatusTopLine.setVisibility(View.GONE);
                mTvBedTime.setVisibility(View.GONE);
            } else {
                mGvBedTimeStatus.setVisibility(View.VISIBLE);
                mSleepBedTimeStatusTopLine.setVisibility(View.VISIBLE);
                mTvBedTime.setVisibility(View.VISIBLE);
                // Sorted ascending so the icons appear in index order whatever order the array was
                // stored in. Each index is then mapped to its bean by SleepDataCacheHandler.
                Collections.sort(sleepInter, new Comparator<Integer>() {
                    @Override
                    public int compare(Integer integer, Integer t1) {
                        return integer - t1;
                    }
                });
                for (Integer integer : sleepInter) {
                    mSelected_bed_status.add(SleepDataCacheHandler.createBeanAsIndex(integer));
                }
                mBedTimeStatusBeanCommonAdapter.notifyDataSetChanged();
            }
        }

    }

    //根据gallery选中位置调整各项颜色
    private void refreshGallery(int position) {
        // Gallery children are only the views on screen. Child i shows adapter position first + i,
        // so the selected item is child position - first, and only when it lies between first and
        // last. All children are reset to the normal palette first, then the selected one gets the
        // highlight palette.
        int first = mGallery.getFirstVisiblePosition();
        int last = mGallery.getLastVisiblePosition();

        for (int i = 0; i < mGallery.getChildCount(); i++) {
            View tv = mGallery.getChildAt(i);
            tv.setVisibility(View.INVISIBLE);
            if (tv.getTag() instanceof ViewHolder) {
                ViewHolder holder = (ViewHolder) tv.getTag();
                holder.setTextColor(R.id.gallery_item_txt, Color.parseColor("#9B82BE"));
                holder.setBackgroundColor(R.id.deep_sleep_view, Color.parseColor("#69479A"));
                holder.setBackgroundColor(R.id.light_sleep_view, Color.parseColor("#815EB2"));
                holder.setBackgroundColor(R.id.awake_view, Color.parseColor("#8C679E"));
            }
            tv.setVisibility(View.VISIBLE);
        }
        if (position >= first && position <= last) {
            View tv = mGallery.getChildAt(position - first);
            tv.setVisibility(View.INVISIBLE);
            if (tv.getTag() instanceof ViewHolder) {
                ViewHolder holder = (ViewHolder) tv.getTag();
                holder.setTextColor(R.id.gallery_item_txt, Color.WHITE);
                holder.setBackgroundColor(R.id.deep_sleep_view, Color.parseColor("#4E2F7B"));
                holder.setBackgroundColor(R.id.light_sleep_view, Color.parseColor("#C4A4F2"));
                holder.setBackgroundColor(R.id.awake_view, Color.parseColor("#FFCE8F"));
            }
            tv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills mSLEEP_download_datas for the current month and prepares the newest day's details and
     * bed icons. The gallery and grids are built later by initView.
     */
    private void initData() {
        uid = UserConfig.getInstance().getNewUID();
        mDate = new DateUtil();

        // For model type 1, processes today and the 11 days before it, stepping the DateUtil back
        // one day per pass.
        if (UserConfig.getInstance().getModelType() == 1) {
            DateUtil dateUtil = new DateUtil();
            for (int i = 0; i < 12; i++) {
                //解析并存储数据
                DataUtil.getFileSleep(dateUtil);
                DataUtil.getSleepUp(uid, UserConfig.getInstance().getSleepDevice(), dateUtil, true);
                dateUtil.addDay(-1);
            }
        }

        // The padding in getDataFromSqlite always adds an entry for today, on every path this call
        // takes. That makes size() - 1 a valid index for the two calls that follow.
        getSleepHistoryData(mDate);
        getSleepInfoData(mSLEEP_download_datas.size() - 1);
        getBedViewData(mSLEEP_download_datas.size() - 1);

        // Example: on a screen with density 2, 250 dp becomes 500 px.
        ITEM_MAX_HEIGHT_PX = Utils.dip2px(this, ITEM_MAX_HEIGHT_DP);


    }

    /**
     * Fills the bed-status list for the newest day before its adapter exists, so no notify is
     * needed. Unlike refreshBedViews, it does not test for the text "null" or change visibility.
     */
    private void getBedViewData(int index) {
        mSelected_bed_status.clear();
        TB_SLEEP_DOWNLOAD_DATA down_data = mSLEEP_download_datas.get(index);
        if (!TextUtils.isEmpty(down_data.getAction())) {
            List<Integer> sleepInter = JsonTool.getListJson(down_data.getAction(), Integer.class);
            if (sleepInter != null) {
                if (sleepInter.size() > 0) {
                    Collections.sort(sleepInter, new Comparator<Integer>() {
                        @Override
                        public int compare(Integer integer, Integer t1) {
                            return integer - t1;
                        }
                    });
                    for (Integer integer : sleepInter) {
                        mSelected_bed_status.add(SleepDataCacheHandler.createBeanAsIndex(integer));
                    }
                }
            }
        }
    }

    /**
     * Builds the seven detail values for one day. When a case's start or end time is zero, its
     * sleep durations are zero, or handleWrongData rejects the record, the entry keeps hour and
     * min at -1. fillData then shows "--" or "0" for it.
     */
    private void getSleepInfoData(int galleryPosSelected) {
        sleepInfos.clear();
        TB_SLEEP_DOWNLOAD_DATA down_data = mSLEEP_download_datas.get(galleryPosSelected);
        for (int i = 0; i < 7; i++) {
            SleepInfo info = new SleepInfo();
            switch (i) {
                case 0://枕上时间
                    info.setTitle(getString(R.string.fall_asleep));
                    if (down_data.getStart_time() == 0 || handleWrongData(down_data)) break;
                    // Elements 3 and 4 of the getYMonDHMin array are taken as hour and minute.
                    info.setHour(
                            mDownSleepData_biz.getYMonDHMin(
                                    down_data.getStart_time())[3]);
                    info.setMin(
                            mDownSleepData_biz.getYMonDHMin(down_data.getStart_time())[4]);
                    break;
                case 1://起床时间
                    info.setTitle(getString(R.string.wake_up));
                    if (down_data.getEnd_time() == 0 || handleWrongData(down_data)) break;
                    info.setHour(
                            mDownSleepData_biz.getYMonDHMin(down_data.getEnd_time())[3]);
                    info.setMin(
                            mDownSleepData_biz.getYMonDHMin(down_data.getEnd_time())[4]);
                    break;
                case 2://总睡眠时间
                    info.setTitle(getString(R.string.total_sleep));
                    // && binds tighter than ||, so this reads as: both durations zero, or the
                    // record is wrong.
                    if (down_data.getDeepSleepTime() == 0 && down_data.getLightSleepTime() == 0 || handleWrongData(down_data))
                        break;
                    info.setHour(mDownSleepData_biz.getTotalHourAndMin(down_data)[0]);
                    info.setMin(mDownSleepData_biz.getTotalHourAndMin(down_data)[1]);
                    break;
                case 3://深睡
                    info.setTitle(getString(R.string.deep_sleep));
                    if (down_data.getDeepSleepTime() == 0 && down_data.getLightSleepTime() == 0 || handleWrongData(down_data))
                        break;
                    info.setHour(mDownSleepData_biz.getDeepSleepHourAndMin(down_data)[0]);
                    info.setMin(mDownSleepData_biz.getDeepSleepHourAndMin(down_data)[1]);
                    break;
                case 4://浅睡
                    info.setTitle(getString(R.string.light_sleep));
                    if (down_data.getDeepSleepTime() == 0 && down_data.getLightSleepTime() == 0 || handleWrongData(down_data))
                        break;
                    info.setHour(mDownSleepData_biz.getLightSleepHourAndMin(down_data)[0]);
                    info.setMin(mDownSleepData_biz.getLightSleepHourAndMin(down_data)[1]);
                    break;
                case 5://清醒
                    info.setTitle(getString(R.string.awake_time));
                    if (down_data.getStart_time() == 0 || handleWrongData(down_data)) break;
                    info.setHour(mDownSleepData_biz.getAwakeHourAndMin(down_data)[0]);
                    info.setMin(mDownSleepData_biz.getAwakeHourAndMin(down_data)[1]);
                    break;
                case 6://睡眠得分
                    info.setTitle(getString(R.string.sleep_percent));
                    if (down_data.getStart_time() == 0 || handleWrongData(down_data)) break;
                    // Minute of the day sleep started. A 23:30 start gives 23*60+30 = 1410. With a
                    // total of 7 h 20 (440) and deep sleep of 2 h 05 (125), the call is
                    // getSleepScore1(1410, 440, 125).
                    int start = mDownSleepData_biz.getYMonDHMin(down_data.getStart_time())[3] * 60
                            + mDownSleepData_biz.getYMonDHMin(down_data.getStart_time())[4];
                    int total = mDownSleepData_biz.getTotalHourAndMin(down_data)[0] * 60
                            + mDownSleepData_biz.getTotalHourAndMin(down_data)[1];
                    int deep = mDownSleepData_biz.getDeepSleepHourAndMin(down_data)[0] * 60
                            + mDownSleepData_biz.getDeepSleepHourAndMin(down_data)[1];
                    info.sleep_percent = Util.getSleepScore1(start, total, deep);
                    break;
            }
            sleepInfos.add(info);
        }
    }

    /**
     * 起床与睡着的时间差小于深睡与浅睡时长之和时，视为错误数据，不显示
     *
     * @param down_data
     * @return
     */
    private boolean handleWrongData(TB_SLEEP_DOWNLOAD_DATA down_data) {
        // Times are in seconds and durations in minutes, hence the *60. Example: 22:00 to 06:00 is
        // 28800 s. With 180 deep and 300 light minutes the sum is also 28800, so the record is
        // valid. With 310 light minutes the sum is 29400, so it is rejected. A placeholder whose
        // times and durations are all zero compares 0 < 0 and is not rejected.
        return down_data.getEnd_time() - down_data.getStart_time() < down_data.getDeepSleepTime() * 60 + down_data.getLightSleepTime() * 60;
    }

    /**
     * One cell of the detail grid. hour and min start at -1, meaning no value, and fillData tests
     * getHour() == -1 for that. sleep_percent stays 0 unless case 6 sets it.
     */
    private class SleepInfo {
        private String title;
        private int hour = -1;
        private int min = -1;
        public int sleep_percent;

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

    //判断是否是今天
    private boolean isToday(int year, int month, int day) {
        boolean isToday = false;
        Calendar curCal = Calendar.getInstance();
        curCal.setTimeInMillis(System.currentTimeMillis());

        if (year == curCal.get(Calendar.YEAR)
                && month == (curCal.get(Calendar.MONTH) + 1)
                && day == curCal.get(Calendar.DAY_OF_MONTH)) {
            isToday = true;
        }
        return isToday;
    }

    /**
     * The field is set before setSelection so that the adapter's convert highlights the same
     * position when views rebind.
     */
    public void setGalleryCurrentPos(int pos) {
        currentGallerryPos = pos;
        mGallery.setSelection(currentGallerryPos);
    }

    private void initView() {
        //初始化title
        mDetailsTitle.setText(R.string.history_title);
        //初始化历史按键
        mDetailsHistory.setVisibility(View.GONE);

        // Draws one day's bar. Its total height is proportional to the time in bed, and it is
        // split into deep, light and awake parts by layout weight. It is hidden when
        // handleWrongData rejects the record.
        sleepDataAdapter = new CommonAdapter<TB_SLEEP_DOWNLOAD_DATA>(this, mSLEEP_download_datas, R.layout.sleep_gallery_item) {
            @Override
            public void convert(ViewHolder helper, int position, TB_SLEEP_DOWNLOAD_DATA item) {

                View ll = helper.getView(R.id.sleep_history_item_ll);
                View dsView = helper.getView(R.id.deep_sleep_view);
                View lsView = helper.getView(R.id.light_sleep_view);
                View awakeView = helper.getView(R.id.awake_view);

                // date is built as year + two-digit month + two-digit day. Characters 4 to 5 are
                // the month and the last two are the day, so the label reads MM/dd.
                String dayStr = item.getDate().substring(item.getDate().length() - 2, item.getDate().length());
                //init
                helper.setText(R.id.gallery_item_txt, "");
                String monthStr = item.getDate().substring(4, 6);
                String showStr = monthStr + "/" + dayStr;
                helper.setText(R.id.gallery_item_txt, showStr);
                helper.setVisible(R.id.sleep_history_item_ll, false);

                if (currentGallerryPos == position) {
                    helper.setTextColor(R.id.gallery_item_txt, Color.WHITE);
                    helper.setBackgroundColor(R.id.deep_sleep_view, Color.parseColor("#4E2F7B"));
                    helper.setBackgroundColor(R.id.light_sleep_view, Color.parseColor("#C4A4F2"));
                    helper.setBackgroundColor(R.id.awake_view, Color.parseColor("#FFCE8F"));
                } else {
                    helper.setTextColor(R.id.gallery_item_txt, Color.parseColor("#9B82BE"));
                    helper.setBackgroundColor(R.id.deep_sleep_view, Color.parseColor("#69479A"));
                    helper.setBackgroundColor(R.id.light_sleep_view, Color.parseColor("#815EB2"));
                    helper.setBackgroundColor(R.id.awake_view, Color.parseColor("#8C679E"));
                }

                //data
                long interval = item.getEnd_time() - item.getStart_time();
                RelativeLayout.LayoutParams relativeLp = (RelativeLayout.LayoutParams) ll.getLayoutParams();

                if (max_time != 0) {
                    // Top padding shrinks the bar. Example: with 500 px max, a 6 h interval (21600
                    // s) against max_time 8 h (28800 s) gives 500 - 375 = 125 px of padding,
                    // leaving 375 px of bar. The longest record gets no padding. The product is
                    // computed as a long because interval is long.
                    ll.setPadding(0, (int) (ITEM_MAX_HEIGHT_PX - ITEM_MAX_HEIGHT_PX * interval / max_time), 0, 0);
                }

                LinearLayout.LayoutParams deepSleepLp = (LinearLayout.LayoutParams) dsView.getLayoutParams();
                LinearLayout.LayoutParams lightSleepLp = (LinearLayout.LayoutParams) lsView.getLayoutParams();
                LinearLayout.LayoutParams awakeViewLp = (LinearLayout.LayoutParams) awakeView.getLayoutParams();
                // Example: an 8 h interval (28800 s) with 120 deep minutes gives 7200/28800 =
                // 0.25. With 300 light minutes the light share is 0.625, and awake takes the
                // remaining 0.125. A zero interval gives weights of 0, 0 and 1.
                float deepRate = interval == 0 ? 0 : item.getDeepSleepTime() * 60f / interval;
                float lightRate = interval == 0 ? 0 : item.getLightSleepTime() * 60f / interval;
                float awakeRate = 1 - deepRate - lightRate;
                deepSleepLp.weight = deepRate;
                lightSleepLp.weight = lightRate;
                awakeViewLp.weight = awakeRate;
                dsView.setLayoutParams(deepSleepLp);
                lsView.setLayoutParams(lightSleepLp);
                awakeView.setLayoutParams(awakeViewLp);

                // The bar was hidden above. It is shown again only for records that pass the
                // duration check.
                if(handleWrongData(item)){
                    helper.setVisible(R.id.sleep_history_item_ll, false);
                }else {

                    helper.setVisible(R.id.sleep_history_item_ll, true);
                }

            }
        };

        mGallery.setAdapter(sleepDataAdapter);
        // Starts on the newest day, the last index.
        setGalleryCurrentPos(mSLEEP_download_datas.size() - 1);
        sleepDataAdapter.notifyDataSetChanged();
        mGallery.setSpacing(Utils.dip2px(this, 18));

        // Fills one cell of the detail grid. Positions 0 and 1 are clock times, 2 to 5 are
        // hour-and-minute durations, and 6 is the score.
        mSleepInfoAdatper = new CommomRecyclerAdapter<SleepInfo>(this, sleepInfos, R.layout.sleep_detail_item_layout) {
            @Override
            protected void fillData(BaseViewHolder helper, int position, SleepInfo itemData) {
                // Seven cells in two columns make four rows, so the vertical divider is sized to
                // four times the measured height of the first cell.
                if (position == 0) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mDivideLine.getLayoutParams();
                    int w = View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED);
                    int h = View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED);
                    helper.getItemView().measure(w, h);
                    int height = helper.getItemView().getMeasuredHeight();
                    params.height = height * 4;
                    mDivideLine.setLayoutParams(params);
                }

                // Position 6 is the last cell, so it gets no underline.
                if (position == 6) {
                    helper.getView(R.id.under_line).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.under_line).setVisibility(View.VISIBLE);
                }
                // Shows the time as H:mm. Example: hour 7 and minute 5 become "7:05", and an hour
                // of -1 shows "--".
                if (position == 0 || position == 1) {//枕上时间和起床时间
                    helper.setVisible(R.id.time_point, true).setText(R.id.title, itemData.getTitle()).setVisible(R.id.h_tv, false).setVisible(R.id.min_tv, false)
                            .setText(R.id.time_point, itemData.getHour() == -1 ? "--" : itemData.getHour() + ":" + String.format("%02d", itemData.getMin()));
                } else if (position == 6) {
                    helper.setVisible(R.id.time_point, false).setVisible(R.id.min_tv, false).setVisible(R.id.h_tv, true).setText(R.id.title, itemData.getTitle());
                    WithUnitText h_tv = (WithUnitText) helper.getView(R.id.h_tv);
                    h_tv.setUnitTvVisibility(false);
                    h_tv.setNumTv(itemData.sleep_percent + "%");
                } else {
                    helper.setVisible(R.id.time_point, false).setVisible(R.id.h_tv, true).setVisible(R.id.min_tv, true).setText(R.id.title, itemData.getTitle());
                    WithUnitText h_tv = (WithUnitText) helper.getItemView().findViewById(R.id.h_tv);
                    WithUnitText m_tv = (WithUnitText) helper.getItemView().findViewById(R.id.min_tv);
                    h_tv.setNumTv(itemData.getHour() == -1 ? "0" : ("" + itemData.getHour()));
                    m_tv.setNumTv(itemData.getHour() == -1 ? "0" : ("" + itemData.getMin()));
                    h_tv.setUnitTvVisibility(true);
                }

                // The swatch colours match the highlighted bar colours used in the gallery for
                // deep, light and awake sleep.
                if (position == 3) {//深睡
                    View indicate_view = helper.getView(R.id.color_solid);
                    indicate_view.setVisibility(View.VISIBLE);
                    indicate_view.setBackgroundColor(0xff4e2f7b);
                } else if (position == 4) {//浅睡
                    View indicate_view = helper.getView(R.id.color_solid);
                    indicate_view.setVisibility(View.VISIBLE);
                    indicate_view.setBackgroundColor(0xffc4a4f2);
                } else if (position == 5) {//清醒
                    View indicate_view = helper.getView(R.id.color_solid);
                    indicate_view.setVisibility(View.VISIBLE);
                    indicate_view.setBackgroundColor(0xffffce8f);
                } else {
                    helper.getView(R.id.color_solid).setVisibility(View.GONE);
                }
            }
        };
        // Two columns, which the four-row divider height above depends on.
        GridLayoutManager glm = new GridLayoutManager(this, 2);
        glm.setOrientation(GridLayoutManager.VERTICAL);
        mDetailRy.setLayoutManager(glm);
        mDetailRy.setAdapter(mSleepInfoAdatper);
        mSleepInfoAdatper.notifyDataSetChanged();
        // Each bed-status cell shows the bean's name with its icon1 drawn above the text.
        mBedTimeStatusBeanCommonAdapter = new CommonAdapter<SleepBedTimeStatusBean>(this,
                mSelected_bed_status, R.layout.sport_module_item_sleep_bedtime_status) {
            @Override
            public void convert(ViewHolder helper, int position, SleepBedTimeStatusBean item) {
                TextView tv_title = (TextView) helper.getView(R.id.tv_title);
                tv_title.setText(item.name);
                tv_title.setCompoundDrawablesWithIntrinsicBounds(0, item.icon1, 0, 0);
            }
        };
        mGvBedTimeStatus.setAdapter(mBedTimeStatusBeanCommonAdapter);
    }

    /**
     * Loads one month into mSLEEP_download_datas. For today, it sets request_date_now. If no
     * download is recorded today, it shows the local data for the month, then requests the month
     * from day 1. For an earlier month, it uses the table when it has rows and the network when it
     * has none.
     */
    private void getSleepHistoryData(DateUtil date) {

        // Day of the month: in the today branch, the number of days from day 1 to today.
        int days = date.getDay();//获得天数
        if (!isToday(date.getYear(), date.getMonth(), date.getDay())) {//不是今天
            KLog.e(TAG, "\u5f53\u6708\u5929\u6570-->" + days + " == " + (request_date_now.getMonth()) + " " + date.getDayOfMonth());
            List<TB_SLEEP_DOWNLOAD_DATA> sleepList = getDataFromSqlite(date, false);
            int size = sleepList.size();
            // For an earlier month with no local rows, the list is left unchanged until the
            // network callback prepends the reloaded month.
            if (size <= 0) {//数据表当月无数据记录
                KLog.e(TAG, "\u7f51\u7edc\u8bf7\u6c42\u5176\u4ed6\u6708\u7761\u7720\u5386\u53f2\u6570\u636e");
                getDataFromNet(date, days);
            } else {
                KLog.e(TAG, "\u6570\u636e\u8868\u83b7\u53d6\u5176\u4ed6\u6708\u7761\u7720\u5386\u53f2\u6570\u636e");
                // Queried again with padding so every day of that month gets an entry. The days
                // are prepended and the selection jumps to the newest day.
                List<TB_SLEEP_DOWNLOAD_DATA> sleepList2 = getDataFromSqlite(date, true);
                mSLEEP_download_datas.addAll(0, sleepList2);
                if (sleepDataAdapter != null) {
                    sleepDataAdapter.notifyDataSetChanged();
                    setGalleryCurrentPos(mSLEEP_download_datas.size() - 1);
                }
            }
        } else {//是今天
            request_date_now = new DateUtil();
            if (!todayHasDown(date)) {
                KLog.e(TAG, "\u4eca\u5929\u7b2c\u4e00\u6b21\u4e0b\u8f7d\u7761\u7720\u5386\u53f2\u6570\u636e");
                // Example: for day 15 this steps back 14 days to day 1, so the request covers days
                // 1 to 15.
                date.addDay(-days + 1);
                // Local data is shown at once. On success, the network callback clears the list
                // and replaces it with the reloaded month.
                mSLEEP_download_datas.addAll(0, getDataFromSqlite(new DateUtil(), true));
                getDataFromNet(date, days);

            } else {
                KLog.e(TAG, "\u4ece\u6570\u636e\u8868\u83b7\u5f97\u5f53\u6708\u5386\u53f2\u6570\u636e");
                mSLEEP_download_datas.addAll(0, getDataFromSqlite(date, true));
                if (sleepDataAdapter != null) sleepDataAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Returns the user's rows for one month and device, ordered by start_time. With padding
     * requested, or when date is today, every missing day up to today, or to the month end for a
     * past month, gets an entry. It is taken from V3_sleepData_biz when that has a summary, or is
     * an empty placeholder otherwise. It also raises max_time.
     */
    private List<TB_SLEEP_DOWNLOAD_DATA> getDataFromSqlite(DateUtil date, boolean needCompleteMonth) {
        List<TB_SLEEP_DOWNLOAD_DATA> list = DataSupport.where("uid=? and year=? and month=? and data_from=?", "" + uid, "" + date.getYear(), "" + date.getMonth(), "" + UserConfig.getInstance().getSleepDevice())
                .order("start_time").find(TB_SLEEP_DOWNLOAD_DATA.class);
        KLog.e(TAG, "\u67e5\u8be2\u5230" + date.getMonth() + "\u6708\u6570\u636e\u5927\u5c0f--" + list.size());

        if (needCompleteMonth || isToday(date.getYear(), date.getMonth(), date.getDay())) {
            Calendar cal = Calendar.getInstance();
            cal.set(date.getYear(), date.getMonth() - 1, 1);
            // Calendar months count from 0, hence getMonth() - 1 when finding the month length.
            int daysInMonth = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
            KLog.e(TAG, "\u5f53\u524d\u6708\u6709" + daysInMonth + "\u5929");
            int[] monthInt = new int[daysInMonth];
            for (TB_SLEEP_DOWNLOAD_DATA data : list) {
                String timeStr = data.getDate();
                int day = Integer.parseInt(timeStr.substring(timeStr.length() - 2, timeStr.length()));
                // Any nonzero value marks the day as present. Days left at 0 are the ones padded
                // below.
                monthInt[day - 1] = day;
                long interval_time = data.getEnd_time() - data.getStart_time();
                if (max_time == 0) {
                    max_time = interval_time;
                } else {
                    max_time = max_time > interval_time ? max_time : interval_time;
                }
            }

            // The list position just after the last day handled. Example: with today as day 6 and
            // rows for days 2 and 5, day 1 is inserted at 0, days 3 and 4 at 2 and 3, and today is
            // appended. This assumes the rows sorted by start_time follow day order, with one row
            // per day.
            int insert_index = 0;
            for (int i = 0; i < monthInt.length; i++) {
                if (monthInt[i] == 0) {//数据库没有对应日天数

                    // Today without a row: append its summary or a placeholder, then return so
                    // later days of the month are never padded.
                    if (isToday(date.getYear(), date.getMonth(), i + 1)) {
                        DateUtil dateNow = new DateUtil();
                        KLog.e(TAG, dateNow.getYear() + "/" + dateNow.getMonth() + "/" + dateNow.getDay());
                        mSleepData_biz = new V3_sleepData_biz();
                        HomeSleepData sleepData = mSleepData_biz.getSleepData(getApplicationContext(), dateNow);
                        if (sleepData != null) {//从数据库获取当天睡眠数据
                            list.add(HomeSleepData2TB_SLEEP_DOWNLOAD_DATA(sleepData));
                            return list;
                        }

                        TB_SLEEP_DOWNLOAD_DATA down_data = new TB_SLEEP_DOWNLOAD_DATA();
                        down_data.setYear(date.getYear());
                        down_data.setMonth(date.getMonth());
                        down_data.setDate(date.getYear() + String.format("%02d", date.getMonth()) + String.format("%02d", i + 1));
                        down_data.setFeel_type(0);
                        down_data.setAction("");
                        list.add(down_data);

                        KLog.e(TAG, "TB_V3_SLEEP_DATA\u4e2d\u6ca1\u6709\u67e5\u5230\u4eca\u5929\u6570\u636e");
                        return list;
                    }

                    DateUtil dateUtil = new DateUtil(date.getYear(), date.getMonth(), i + 1);
                    HomeSleepData sleepData = mSleepData_biz.getSleepData(getApplicationContext(), dateUtil);
                    if (sleepData != null) {//当天中没有拿到数据，重新从数据库获取当天睡眠数据
                        // The conversion stamps today's date, so year, month and date are
                        // overwritten with the padded day.
                        TB_SLEEP_DOWNLOAD_DATA down_data = HomeSleepData2TB_SLEEP_DOWNLOAD_DATA(sleepData);
                        down_data.setYear(date.getYear());
                        down_data.setMonth(date.getMonth());
                        down_data.setDate(date.getYear() + String.format("%02d", date.getMonth()) + String.format("%02d", i + 1));
                        list.add(insert_index, down_data);
                        KLog.e(TAG, JsonTool.toJson(sleepData));
                    } else {
                        TB_SLEEP_DOWNLOAD_DATA down_data = new TB_SLEEP_DOWNLOAD_DATA();
                        down_data.setYear(date.getYear());
                        down_data.setMonth(date.getMonth());
                        down_data.setDate(date.getYear() + String.format("%02d", date.getMonth()) + String.format("%02d", i + 1));
                        down_data.setFeel_type(0);
                        down_data.setAction("");
                        list.add(insert_index, down_data);
                    }
                    insert_index++;
                } else {//数据库有对应日天数
                    //已到今天，不再补全之后的天数
                    if (isToday(date.getYear(), date.getMonth(), i + 1)) break;

                    // A present day: the next insertion goes after it, at index i + 1.
                    insert_index = i + 1;
                }
            }

        }
        return list;
    }

    /**
     * Converts a summary whose start and end are minutes of the day into a table row timed in
     * epoch seconds. The row is placed on today's date whatever day the summary came from.
     */
    private TB_SLEEP_DOWNLOAD_DATA HomeSleepData2TB_SLEEP_DOWNLOAD_DATA(HomeSleepData sleepData) {
        TB_SLEEP_DOWNLOAD_DATA tb_sleep_download_data = new TB_SLEEP_DOWNLOAD_DATA();
        long st, et;
        DateUtil dateNow = new DateUtil();
        Calendar cal = Calendar.getInstance();
        int startTime = sleepData.getStartMin();
        int endTime = sleepData.getEndMin();

        // The Calendar keeps the current seconds and milliseconds. st and et carry the same
        // leftover, so et - st is still a whole number of minutes.
        cal.set(dateNow.getYear(),
                dateNow.getMonth() - 1,
                dateNow.getDay(),
                sleepData.getEndMin() / 60,
                sleepData.getEndMin() % 60);
        et = cal.getTimeInMillis() / 1000;

        KLog.e("\u4eca\u5929\u7761\u7720\u67e5\u8be2\u5f97\u5230\u7ed3\u675f\u65f6\u95f4\uff1a" + et);

        // A start later than the end means sleep crossed midnight, so the start is put on the
        // previous day. Example: start 1380 (23:00) and end 420 (07:00) give 8 h, or 28800 s.
        if (startTime > endTime) {
            cal.add(Calendar.DATE, -1);
            cal.set(Calendar.HOUR_OF_DAY, (int) (sleepData.getStartMin() / 60));
            cal.set(Calendar.MINUTE, sleepData.getStartMin() % 60);
            st = cal.getTimeInMillis() / 1000;
        } else {
            cal.set(Calendar.HOUR_OF_DAY, (int) (sleepData.getStartMin() / 60));
            cal.set(Calendar.MINUTE, sleepData.getStartMin() % 60);
            st = cal.getTimeInMillis() / 1000;
        }

        KLog.e("\u4eca\u5929\u7761\u7720\u67e5\u8be2\u5f97\u5230\u5f00\u59cb\u65f6\u95f4\uff1a" + st);
        String dateStr = dateNow.getYear() + String.format("%02d", dateNow.getMonth()) + String.format("%02d", dateNow.getDay());
        KLog.e(TAG, dateStr);
        tb_sleep_download_data.setStart_time(st);
        tb_sleep_download_data.setEnd_time(et);
        tb_sleep_download_data.setDeepSleepTime(sleepData.getDeepSleepTime());
        tb_sleep_download_data.setLightSleepTime(sleepData.getLightSleepTime());
        tb_sleep_download_data.setDate(dateStr);
        tb_sleep_download_data.setYear(dateNow.getYear());
        tb_sleep_download_data.setMonth(dateNow.getMonth());
        tb_sleep_download_data.setFeel_type(sleepData.getFeel_type());
        tb_sleep_download_data.setAction(sleepData.getAction());
        // Converted rows can be the longest loaded, so they also raise the bar-height scale.
        max_time = max_time > (et - st) ? max_time : (et - st);
        KLog.e(TAG, "\u627e\u5230max_time:" + max_time);
        return tb_sleep_download_data;
    }

    /**
     * The 12 passed here is the same value todayHasDown filters on as down_type. The result
     * arrives in downOnWorkEndListener.
     */
    private void getDataFromNet(DateUtil date, int days) {
        mLoadingDialog.show();
        HashMap<String, Object> map = new HashMap<>();

        SportDownSend sportDownSend = new SportDownSend(uid, days, date.getSyyyyMMddDate());
        map.put("body", sportDownSend);
        new RetrofitSportUtil(downOnWorkEndListener).postNetWork(12, map);
    }

    /**
     * A result of 0 is success. On success, the requested month is read back from the table, not
     * from the response, and padded. On failure, only an earlier-month request is undone.
     */
    private RetrofitSportUtil.onWorkEndListener downOnWorkEndListener = new RetrofitSportUtil.onWorkEndListener() {
        @Override
        public void onNetWorkEnd(int result) {
            mLoadingDialog.dismiss();
            if (result == 0) {
                KLog.e(TAG, "\u4e0b\u8f7d\u7761\u7720\u5386\u53f2\u6570\u636e" + "\u6210\u529f");
                List<TB_SLEEP_DOWNLOAD_DATA> list = getDataFromSqlite(request_date_now, true);
                if (!isToday(request_date_now.getYear(), request_date_now.getMonth(), request_date_now.getDay())) {
                    // Older days are prepended, so the selection moves forward by the number added
                    // to stay on the same day. Example: at position 0, with 30 days added, it
                    // moves to 30.
                    mSLEEP_download_datas.addAll(0, list);
                    if (sleepDataAdapter != null) {
                        sleepDataAdapter.notifyDataSetChanged();
                        setGalleryCurrentPos(currentGallerryPos + list.size());
                    }
                } else {
                    // For today's month, the local copy added before the request is discarded. The
                    // newest day is then selected and highlighted.
                    mSLEEP_download_datas.clear();
                    mSLEEP_download_datas.addAll(0, list);
                    if (sleepDataAdapter != null) {
                        sleepDataAdapter.notifyDataSetChanged();
                        setGalleryCurrentPos(mSLEEP_download_datas.size() - 1);
                        refreshGallery(mSLEEP_download_datas.size() - 1);
                    }
                }

            } else {
                KLog.e(TAG, "\u4e0b\u8f7d\u7761\u7720\u5386\u53f2\u6570\u636e" + "\u5931\u8d25");
                // request_date_now is stepped forward again, so selecting the first item next time
                // retries the same month.
                if (!isToday(request_date_now.getYear(), request_date_now.getMonth(), request_date_now.getDay()))
                    request_date_now.addMonth(1);
            }
        }
    };


    /**
     * Checks for a row of download type "12" for this user and date. Any match counts as already
     * downloaded today.
     */
    private boolean todayHasDown(DateUtil date) {
        boolean rt = false;
        hasDownInfos.addAll(DataSupport.where("uid=? and year=? and month=? and day=? and down_type=?", "" + uid, "" + date.getYear(), "" + date.getMonth(), "" + date.getDay()
                , "12")
                .find(TB_v3_download_data.class));
        if (hasDownInfos.size() <= 0) {
            KLog.e(TAG, "\u4eca\u5929\u8fd8\u6ca1\u8bf7\u6c42\u6210\u529f\u7761\u7720\u5386\u53f2\u6570\u636e");
        } else {
            rt = true;
            KLog.e(TAG, "\u4eca\u5929\u5df2\u8bf7\u6c42\u6210\u529f\u4e86\u4e00\u6b21\u7761\u7720\u5386\u53f2\u6570\u636e");
        }
        return rt;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the dialog in case a request is still in progress when the screen goes away.
        mLoadingDialog.dismiss();
    }

}
