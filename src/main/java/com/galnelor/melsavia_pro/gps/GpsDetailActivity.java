/*
 * Shows a user's GPS activity history in three sport pages, index 0 run, 1 cycle, 2 walk: a
 * ViewPager of per-sport distance totals above a RecyclerView of activity rows grouped by month.
 * Start-up runs initData, initView and then initEvent, and the last of these creates
 * RetrofitGpsUtil and requests the totals. That object calls back onNetWorkEnd. With loadType -1
 * it reads the totals from the local database and requests the first page of rows; with any other
 * loadType it rebuilds the list from the database. Per-sport arrays (pages, loads, loadTypes,
 * isHasNet) hold paging state shared by the scroll, page-change and callback code, all indexed by
 * sportType, while a Handler and the isSee flag time when the popup window reappears after
 * scrolling stops.
 */
package com.galnelor.melsavia_pro.gps;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.gps.adapter.GpsInfoAdapter;
import com.galnelor.melsavia_pro.gps.data.TB_location_all;
import com.galnelor.melsavia_pro.gps.data.TB_location_down;
import com.galnelor.melsavia_pro.gps.data.TB_location_history;
import com.galnelor.melsavia_pro.gps.model.GpsAllRetCode;
import com.galnelor.melsavia_pro.gps.model.GpsDetailItem;
import com.galnelor.melsavia_pro.gps.model.GpsFootItem;
import com.galnelor.melsavia_pro.gps.model.GpsTotalItem;
import com.galnelor.melsavia_pro.gps.network.RetrofitGpsUtil;
import com.galnelor.melsavia_pro.gps.util.DateUtil;
import com.galnelor.melsavia_pro.gps.util.WindowsUtil;
import com.galnelor.melsavia_pro.gps.view.GpsLoadMoreView;
import com.galnelor.melsavia_pro.gps.view.GpsStartDialog;
import com.galnelor.melsavia_pro.gps.view.MyTextView;
import com.galnelor.melsavia_pro.gps.view.SlideVpIndicator;
import com.galnelor.melsavia_pro.gps.view.SportTypeSelectBar;
import com.galnelor.melsavia_pro.moldel.UserConfig;
import com.galnelor.melsavia_pro.moldel.eventbus.AdEvent;
import com.galnelor.melsavia_pro.util.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.litepal.crud.DataSupport;

public class GpsDetailActivity extends Activity implements RetrofitGpsUtil.onWorkEndListener {

    /**
     * Scale and alpha step across one page swipe: a tab moves between 1.0 when selected and 1 -
     * 0.4 = 0.6 when not, the 0.6 base used in onPageScrolled and onResume.
     */
    private static float SPORT_IMG_FACTOR = 0.4f;//运动图标的偏移量

    @BindView(R.id.gps_detail_back)
    ImageView gpsDetailBack;

    @BindView(R.id.gps_detail_dis)
    MyTextView gpsDetailDis;

    @BindView(R.id.gps_detail_time)
    MyTextView gpsDetailTime;

    @BindView(R.id.detail_add_lay)
    RelativeLayout detailAddLay;

    @BindView(R.id.sport_tool_bar)
    Toolbar sportToolBar;

    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbar;

    @BindView(R.id.gps_app_bar)
    AppBarLayout gpsAppBar;

    @BindView(R.id.sport_coordinator)
    CoordinatorLayout sportCoordinator;

    @BindView(R.id.swipe_target)
    RecyclerView mSportRecycler;

    @BindView(R.id.sport_bar)
    SportTypeSelectBar mSportBar;

    @BindView(R.id.sport_data_vp)
    ViewPager mSportDataVp;

    @BindView(R.id.sport_vp_indicator)
    SlideVpIndicator mSportVpIndicator;

    @BindView(R.id.details_back)
    LinearLayout detailsBack;

    @BindView(R.id.sport_chat_layout)
    LinearLayout mSportChatLayout;

    /**
     * One inflated gps_sport_page_layout per sport; the Tv fields show the formatted total
     * distance and the Ut fields its unit label, both filled by reshTotalData.
     */
    private View mRunDataView, mBikeDataView, mWalkDataView;
    private TextView mRunTv, mBikeTv, mWalkTv;
    private TextView mRunUt, mBikeUt, mWalkUt;
    private List<View> dataViews = new ArrayList<>();
    /**
     * Page the activity was opened on, from the "sport_type" intent extra (default 0); its rows
     * are fetched by the totals callback rather than on page selection.
     */
    private int mSport_type_now;
    /**
     * Currently selected page (0 run, 1 cycle, 2 walk); it indexes every per-sport array below and
     * decides which rows the network callbacks load.
     */
    private int sportType;

    private GpsAllRetCode allRetCode;
    private GpsInfoAdapter mGpsInfoAdapter;
    private SportDataPagerAdapter mSportDataPagerAdapter;

    /**
     * Created in getTotalGps at the end of initEvent and null before that.
     */
    private RetrofitGpsUtil retrofitGpsUtil;
    /**
     * Backing list handed to GpsInfoAdapter; initTB2Item clears and refills it in place, so the
     * adapter keeps the same list reference.
     */
    private List<MultiItemEntity> mGps_datas;

    private long uid;
    private GpsLoadMoreView mGpsLoadMoreView;
    private boolean isLoad = false;
    /**
     * Next server page to request per sport, starting at 0; it is incremented only after a page
     * with 20 or more rows arrives.
     */
    private int[] pages = new int[3];

    /**
     * Latest built item lists per sport, copied into mGps_datas when that sport is shown.
     */
    private List<MultiItemEntity> mRunGps;
    private List<MultiItemEntity> mCycleGps;
    private List<MultiItemEntity> mWalkGps;
    private GpsStartDialog startDialog;
    private DecimalFormat decimalFormat;

    /**
     * Totals over the rows currently listed, recomputed from zero in each getLocationMsg call;
     * allNumber and allTime feed the header counters.
     */
    private float allDistance;
    private float allCalorie;
    private int allTime;
    private int allNumber;

    private Handler handler;

    private PopupWindow popupWindow;
    private ProgressDialog progressDialog;

    /**
     * Per-sport totals read from TB_location_all in the totals callback, index 0 run, 1 cycle, 2
     * walk.
     */
    private float[] alldis = new float[3];
    private int[] allTimes = new int[3];
    private int[] allruns = new int[3];
    /**
     * Footer state per sport, passed to GpsFootItem; set to 2 once a sport is known to have fewer
     * than 20 activities or a page returns fewer than 20 rows.
     */
    private int[] loadTypes = new int[3];
    /**
     * Per-sport guard for getData: true while a page request is in flight or once the last page is
     * known, so reaching the bottom does not request again; cleared after a full page or a
     * failure.
     */
    private boolean[] loads = new boolean[3];
    /**
     * Whether a sport other than the opening one has already had its first page requested.
     */
    private boolean[] isHasNet = new boolean[3];

    private boolean isEnglish;
    /**
     * Set by any app bar offset change or list scroll; the handler uses it to hold off the popup
     * until the user has been still for a while.
     */
    public boolean isSee = false;

    private String[] dayShu = {"th", "st", "ed", "rd"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gps_detail);
        ButterKnife.bind(this);
        WindowsUtil.setTopWindows(getWindow());

        // Two-message timer: message 2 clears isSee and schedules message 1 a second later, and
        // message 1 shows the popup unless a scroll set isSee in the meantime, in which case it
        // re-queues message 2. Example: a scroll queues message 2 after 3 s, and if the user
        // scrolls again within the next second, message 1 finds isSee true and the cycle repeats.
        // The cycle is started only by the scroll listeners, which queue message 2 only when
        // popupWindow is non-null.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    if (!isSee) {
                        // Messages can outlive the activity, so no window is shown once it is
                        // destroyed.
                        if (!isDestroyed()) {
                            popupWindow.showAtLocation(gpsDetailBack, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        }
                    } else {
                        handler.sendEmptyMessageDelayed(2, 1000);
                    }
                } else {
                    isSee = false;
                    handler.sendEmptyMessageDelayed(1, 1000);
                }
            }
        };

        // uid must be set before initEvent, whose getTotalGps call and every later query use it.
        uid = UserConfig.getInstance().getNewUID();
        // initData must run first because initView reads decimalFormat, isEnglish and mGps_datas,
        // and initEvent then starts network work that needs the views and adapter in place.
        initData();
        initView();
        initEvent();
    }

    private void initData() {
        mGps_datas = new ArrayList<>();
        mRunGps = new ArrayList<>();
        mCycleGps = new ArrayList<>();
        mWalkGps = new ArrayList<>();
        // One decimal place, e.g. 12345 m shown as 12.3 km.
        decimalFormat = new DecimalFormat("0.0");
        // Profile unit 2 selects miles; any other value keeps kilometres.
        if (UserConfig.getInstance().getProfileUnit() != 2) {
            isEnglish = false;
        } else {
            isEnglish = true;
        }
    }

    private void initEvent() {
        // Any app bar movement counts as user activity: the first one hides the popup and starts
        // the handler timer 3 s later, and later ones only keep isSee true.
        gpsAppBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (!isSee && popupWindow != null) {
                    popupWindow.dismiss();
                    handler.sendEmptyMessageDelayed(2, 3000);
                }
                isSee = true;
            }
        });
        mSportDataVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // The previous absolute offset gives the swipe direction; last_position is the page
            // the swipe is leaving.
            float lastPosOffset = 0;
            int last_position = mSportDataVp.getCurrentItem();

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Absolute offset across pages, e.g. page 0 with positionOffset 0.25 gives 0.25.
                float offset = positionOffset + position;
                mSportVpIndicator.setMoveOffset(offset);
                // Moving forward, floor picks the left page: at offset 0.25, tab 0 goes to 1 -
                // 0.4*0.25 = 0.9 and tab 1 to 0.6 + 0.1 = 0.7, so the two sizes cross over as the
                // swipe completes.
                if (offset > lastPosOffset) {
                    last_position = (int) Math.floor(offset); //小于x的最大值
                    mSportBar.setViewScaleFromCenter(last_position, 1 - SPORT_IMG_FACTOR * (offset - last_position));
                    mSportBar.setViewAlpha(last_position, 1 - SPORT_IMG_FACTOR * (offset - last_position));
                    mSportBar.setViewScaleFromCenter(last_position + 1, 0.6f + SPORT_IMG_FACTOR * (offset - last_position));
                    mSportBar.setViewAlpha(last_position + 1, 0.6f + SPORT_IMG_FACTOR * (offset - last_position));
                } else if (offset < lastPosOffset) {
                    last_position = (int) Math.ceil(offset); //大于x的最小值
                    mSportBar.setViewScaleFromCenter(last_position, 1 - SPORT_IMG_FACTOR * (last_position - offset));
                    mSportBar.setViewAlpha(last_position, 1 - SPORT_IMG_FACTOR * (last_position - offset));
                    mSportBar.setViewScaleFromCenter(last_position - 1, 0.6f + SPORT_IMG_FACTOR * (last_position - offset));
                    mSportBar.setViewAlpha(last_position - 1, 0.6f + SPORT_IMG_FACTOR * (last_position - offset));
                }
                lastPosOffset = offset;
            }

            @Override
            public void onPageSelected(int position) {
                // All paging state follows this value, since the per-sport arrays are indexed by
                // sportType.
                sportType = position;
                if (mGpsInfoAdapter != null) {
                    mGpsInfoAdapter.setSport_type(sportType);
                }

                // Other pages fetch from the network on their first visit only; the page opened
                // first is fetched at startup after the totals. Later visits rebuild from the
                // local database.
                if (!isHasNet[sportType] && sportType != mSport_type_now) {
                    isHasNet[sportType] = true;
                    getBarNetData();
                } else {
                    addTestTb(sportType);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Scrolling the list also counts as user activity for the popup timer, here with a 4 s
        // delay.
        mSportRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (!isSee && popupWindow != null) {
                    popupWindow.dismiss();
                    handler.sendEmptyMessageDelayed(2, 4000);
                }
                isSee = true;
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Only once the list comes to rest: if the final item, the footer, is fully
                // visible, the next page is requested, and getData ignores the call while loads
                // blocks it.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lastVisibleItem = manager.findLastCompletelyVisibleItemPosition();
                    int totalItemCount = manager.getItemCount();
                    if (lastVisibleItem == (totalItemCount - 1)) {
                        Log.d("tesrtasd", "mSportRecycler 滑动到底部: " + mSportRecycler.getMeasuredHeight());
                        getData();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                isSee = true;
                super.onScrolled(recyclerView, dx, dy);
                Log.d("tesrtasd", "int dx: " + dx + " - " + dy);
            }
        });
        // Must come last: it creates retrofitGpsUtil, which getData and getBarNetData rely on, and
        // starts the totals request whose callback fetches the first page.
        getTotalGps();
    }

    /**
     * Creates the spinner dialog once and reuses it; back cancels it but a touch outside does not,
     * and onNetWorkEnd dismisses it when a page request finishes.
     */
    private void initPross() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.show();
    }

    private void getData() {
        // Set before requesting, so repeated bottom-of-list scrolls or footer clicks send only one
        // request per sport at a time.
        if (!loads[sportType]) {
            loads[sportType] = true;
            if (mGpsInfoAdapter != null) {
                mGpsInfoAdapter.showLoadMore();
            }
            // The result arrives in onNetWorkEnd with a page loadType.
            retrofitGpsUtil.getGpsPageData(uid, pages[sportType], sportType);
        }
    }

    /**
     * 获取bar网络数据
     */
    private void getBarNetData() {
        // Unlike getData this ignores loads and shows the blocking dialog; it serves the first
        // visit to a sport page.
        initPross();
        retrofitGpsUtil.getGpsPageData(uid, pages[sportType], sportType);
    }

    private void initView() {
        // All three pages share one layout and are kept in dataViews in run, cycle, walk order, so
        // pager position equals sport index.
        mRunDataView = View.inflate(this, R.layout.gps_sport_page_layout, null);
        mBikeDataView = View.inflate(this, R.layout.gps_sport_page_layout, null);
        mWalkDataView = View.inflate(this, R.layout.gps_sport_page_layout, null);

        mRunTv = (TextView) mRunDataView.findViewById(R.id.num_text);
        mBikeTv = (TextView) mBikeDataView.findViewById(R.id.num_text);
        mWalkTv = (TextView) mWalkDataView.findViewById(R.id.num_text);

        mRunUt = (TextView) mRunDataView.findViewById(R.id.tip_text);
        mBikeUt = (TextView) mBikeDataView.findViewById(R.id.tip_text);
        mWalkUt = (TextView) mWalkDataView.findViewById(R.id.tip_text);

        // Totals are still zero here; they are refreshed once the totals callback fills alldis.
        reshTotalData();

        dataViews.add(mRunDataView);
        dataViews.add(mBikeDataView);
        dataViews.add(mWalkDataView);

        // allNumber and allTime are still zero, so the header starts at 0 and 00:00:00.
        gpsDetailDis.setText(String.valueOf(allNumber));
        gpsDetailTime.setText(String.format("%02d", (allTime / 3600)) + ":" + String.format("%02d", (allTime % 3600) / 60) +
                ":" + String.format("%02d", allTime % 60));


        mSport_type_now = this.getIntent().getIntExtra("sport_type", 0);

        mSportDataPagerAdapter = new SportDataPagerAdapter();
        mSportDataVp.setAdapter(mSportDataPagerAdapter);
        // Done before initEvent adds the page-change listener, so onPageSelected does not fire for
        // the opening page.
        mSportDataVp.setCurrentItem(mSport_type_now);
        sportType = mSport_type_now;

        mSportBar.addAllTabs();
        // Icons are in the same run, cycle, walk order as the pager pages.
        mSportBar.setImgRes(new int[]{R.mipmap.run_bule_on3x, R.mipmap.cycling_bule_on3x,
                R.mipmap.walk_bule_on3x}, R.id.sport_img);
        mGpsInfoAdapter = new GpsInfoAdapter(this, mGps_datas, isEnglish);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mSportRecycler.setLayoutManager(linearLayoutManager);
        mSportRecycler.setAdapter(mGpsInfoAdapter);
        mGpsInfoAdapter.notifyDataSetChanged();

        gpsDetailBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // A footer click continues or retries paging through the same guarded path as scrolling to
        // the bottom.
        mGpsInfoAdapter.setOnLoadClickListener(new GpsInfoAdapter.OnLoadClickListener() {
            @Override
            public void onLoadClick() {
                getData();
            }
        });
        // The spinner stays up through the totals request and the first page request; only the
        // page callback dismisses it.
        initPross();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Resting state: the tabs but the selected page's sit at the 0.6 scale and alpha that
        // onPageScrolled interpolates from.
        for (int i = 0; i < 3; i++) {
            mSportBar.setViewScaleFromCenter(i, i == mSportDataVp.getCurrentItem() ? 1 : 0.6f);
            mSportBar.setViewAlpha(i, i == mSportDataVp.getCurrentItem() ? 1 : 0.6f);
        }
    }

    /**
     * Turns rows already sorted newest first into adapter items: one GpsTotalItem header for each
     * run of rows sharing a year and month, one GpsDetailItem per row after it, and a GpsFootItem
     * carrying loadType last. Example: rows from March, March and February give [March header (2,
     * d1+d2), d1, d2, February header (1, d3), d3, footer]. It also recomputes the activity totals
     * and writes the count and HH:MM:SS time to the header views.
     */
    private List<MultiItemEntity> getLocationMsg(int loadType, List<TB_location_down> histories) {
        allTime = 0;
        allDistance = 0;
        allCalorie = 0;
        allNumber = 0;
        int thisYear = 0;
        int thisMonth = 0;
        int sportNum = 0;
        float totalDis = 0;
        int titleNum = 0;
        // An empty list yields only the footer and resets the header to 0 and 00:00:00.
        allNumber = histories.size();
        List<MultiItemEntity> nowGpsLists = new ArrayList<>();

        if (histories.size() > 1) {
            for (int i = 0; i < histories.size(); i++) {

                allTime += histories.get(i).getTime();
                allDistance += histories.get(i).getDistance();
                allCalorie += histories.get(i).getCalorie();

                DateUtil dateUtil = new DateUtil(histories.get(i).getTime_id(), true);
                if (i == 0) {
                    thisYear = dateUtil.getYear();
                    thisMonth = dateUtil.getMonth();

                    GpsTotalItem totalItem = new GpsTotalItem(0);
                    totalItem.setYear(thisYear);
                    totalItem.setMonth(thisMonth);
                    totalItem.setActivity_count(1);
                    totalItem.setTotal_distance(histories.get(i).getDistance());

                    nowGpsLists.add(totalItem);

                    GpsDetailItem detailItem = new GpsDetailItem(1);
                    detailItem.setStart_time(histories.get(i).getTime_id());
                    detailItem.setDistance(histories.get(i).getDistance());
                    detailItem.setData_type(1);
                    detailItem.setActivity_time(histories.get(i).getTime());

                    nowGpsLists.add(detailItem);
                    totalDis = histories.get(i).getDistance();
                    sportNum++;
                } else {
                    // Same month as the current header: the row is appended and that header, found
                    // by titleNum, is updated in place with the running count and distance.
                    if (thisYear == (dateUtil.getYear()) && thisMonth == (dateUtil.getMonth())) {
                        GpsDetailItem detailItem = new GpsDetailItem(1);
                        detailItem.setStart_time(histories.get(i).getTime_id());
                        detailItem.setDistance(histories.get(i).getDistance());
                        detailItem.setData_type(1);
                        detailItem.setActivity_time(histories.get(i).getTime());

                        nowGpsLists.add(detailItem);
                        totalDis = totalDis + histories.get(i).getDistance();
                        sportNum++;
                        ((GpsTotalItem) nowGpsLists.get(titleNum)).setActivity_count(sportNum);
                        ((GpsTotalItem) nowGpsLists.get(titleNum)).setTotal_distance(totalDis);
                    } else {
                        // Month changed: a new header starts and titleNum points at it. Grouping
                        // relies on the sort order, since a month that reappears later gets a
                        // second header.
                        thisYear = (dateUtil.getYear());
                        thisMonth = (dateUtil.getMonth());

                        GpsTotalItem totalItem = new GpsTotalItem(0);
                        totalItem.setYear(thisYear);
                        totalItem.setMonth(thisMonth);
                        totalItem.setActivity_count(1);
                        totalItem.setTotal_distance(histories.get(i).getDistance());

                        nowGpsLists.add(totalItem);
                        titleNum = nowGpsLists.size() - 1;
                        Log.d("tesff", "titleNum: " + titleNum);
                        GpsDetailItem detailItem = new GpsDetailItem(1);
                        detailItem.setStart_time(histories.get(i).getTime_id());
                        detailItem.setDistance(histories.get(i).getDistance());
                        detailItem.setData_type(1);
                        detailItem.setActivity_time(histories.get(i).getTime());

                        nowGpsLists.add(detailItem);
                        totalDis = histories.get(i).getDistance();
                        sportNum = 1;
                        Log.d("tesff", "titleNum: " + titleNum);
                    }
                }
            }
        } else if (histories.size() == 1) {
            // A single row gets the same header and detail pair as the first loop iteration above.
            allTime += histories.get(0).getTime();
            allDistance += histories.get(0).getDistance();
            allCalorie += histories.get(0).getCalorie();
            DateUtil dateUtil = new DateUtil(histories.get(0).getTime_id(), true);

            GpsTotalItem totalItem = new GpsTotalItem(0);
            totalItem.setYear(dateUtil.getYear());
            totalItem.setMonth(dateUtil.getMonth());
            totalItem.setActivity_count(1);
            totalItem.setTotal_distance(histories.get(0).getDistance());

            nowGpsLists.add(totalItem);

            GpsDetailItem detailItem = new GpsDetailItem(1);
            detailItem.setStart_time(histories.get(0).getTime_id());
            detailItem.setDistance(histories.get(0).getDistance());
            detailItem.setData_type(1);
            detailItem.setActivity_time(histories.get(0).getTime());

            nowGpsLists.add(detailItem);
        }
        nowGpsLists.add(new GpsFootItem(loadType));
        gpsDetailDis.setText(String.valueOf(allNumber));
        // Seconds to HH:MM:SS, e.g. 3725 s gives 01:02:05; hours are padded to two digits but not
        // capped.
        gpsDetailTime.setText(String.format("%02d", (allTime / 3600)) + ":" + String.format("%02d", (allTime % 3600) / 60) +
                ":" + String.format("%02d", allTime % 60));
        return nowGpsLists;
    }

    private void addTestTb(int sportType) {
        initTB2Item(sportType);
    }

    private void testTb() {
        DataSupport.deleteAll(TB_location_history.class);
        TB_location_history down = new TB_location_history();
        down.setUid(uid);
        down.setSport_type(0);
        down.setTime_id(1504141203L);
        down.setTime(1800);
        down.setCalorie(58.2f);
        down.setDistance(3200);

        boolean saved = down.save();
        Log.d("testmasid", "ad is " + saved);
    }

    /**
     * The listener is set before the request, so onNetWorkEnd receives the totals result with
     * loadType -1.
     */
    private void getTotalGps() {
        retrofitGpsUtil = new RetrofitGpsUtil();
        retrofitGpsUtil.setWorkEndListener(this);
        retrofitGpsUtil.getTotalGps(uid);
    }

    private void reshTotalData() {
        if (!isEnglish) {
            // Meters to kilometres with one decimal, e.g. 12345 gives 12.3.
            mRunTv.setText(decimalFormat.format(alldis[0] / 1000));
            mBikeTv.setText(decimalFormat.format(alldis[1] / 1000));
            mWalkTv.setText(decimalFormat.format(alldis[2] / 1000));

            mRunUt.setText(getString(R.string.total_kilometers));
            mBikeUt.setText(getString(R.string.total_kilometers));
            mWalkUt.setText(getString(R.string.total_kilometers));
        } else {
            mRunTv.setText(decimalFormat.format(Utils.meterToMile(alldis[0])));
            mBikeTv.setText(decimalFormat.format(Utils.meterToMile(alldis[1])));
            mWalkTv.setText(decimalFormat.format(Utils.meterToMile(alldis[2])));

            mRunUt.setText(getString(R.string.total_miles));
            mBikeUt.setText(getString(R.string.total_miles));
            mWalkUt.setText(getString(R.string.total_miles));
        }

    }

    /**
     * Rebuilds the shown list from every stored row for this user and sport, not only the page
     * just fetched, so each page load re-renders all earlier pages as well; rows with time_id 0 or
     * less are left out.
     */
    private void initTB2Item(int sportType) {
        List<TB_location_down> histories = DataSupport.where("uid=? and sport_type=? and time_id>?", "" + uid, "" + sportType, "0").order("time_id desc").find(TB_location_down.class);
        mGps_datas.clear();
        if (sportType == 0) {
            mRunGps.clear();
            mRunGps.addAll(getLocationMsg(loadTypes[sportType], histories));
            mGps_datas.addAll(mRunGps);
        } else if (sportType == 1) {
            mCycleGps.clear();
            mCycleGps.addAll(getLocationMsg(loadTypes[sportType], histories));
            mGps_datas.addAll(mCycleGps);
        } else {
            mWalkGps.clear();
            mWalkGps.addAll(getLocationMsg(loadTypes[sportType], histories));
            mGps_datas.addAll(mWalkGps);
        }

        // Fewer than 20 rows in total means no further page can exist, so paging is blocked for
        // this sport.
        if (histories.size() < 20) {
            loads[sportType] = true;
        }
        mGpsInfoAdapter.notifyDataSetChanged();
    }

    private void reshStatisticsView() {
        if (allRetCode != null) {

        }
    }

    private void addDatas(List<TB_location_down> histories) {
        getLastMonth();
        for (int i = 0; i < histories.size(); i++) {

        }
    }

    /**
     * Callback for both kinds of request: loadType -1 marks the totals request, any other value a
     * page request for the current sportType, and result 0 means success.
     */
    @Override
    public void onNetWorkEnd(int result, int loadType) {
        if (loadType == -1) {
            // Totals are read back from the local database, not from the callback arguments; if no
            // row exists the totals stay unchanged but the first page is still requested.
            TB_location_all all = DataSupport.where("uid=?", "" + uid).findFirst(TB_location_all.class);
            if (all != null) {
                alldis[0] = all.getRun_distance();
                alldis[1] = all.getCycle_distance();
                alldis[2] = all.getWalk_distance();
                allTimes[0] = all.getRun_duration();
                allTimes[1] = all.getCycle_duration();
                allTimes[2] = all.getWalk_duration();
                allruns[0] = all.getRun_times();
                allruns[1] = all.getCycle_times();
                allruns[2] = all.getWalk_times();

                // A sport with fewer than 20 activities fits on one page, so its footer is set to
                // the finished state from the start.
                for (int i = 0; i < 3; i++) {
                    if (allruns[i] < 20) {
                        loadTypes[i] = 2;
                    }
                }
                reshTotalData();
            }
            EventBus.getDefault().post(new AdEvent(1));
            // Chains the first page request after the totals.
            retrofitGpsUtil.getGpsPageData(uid, pages[0], sportType);
        } else {
            if (result == 0) {
                // Counts only the rows stored for the page just requested, to decide whether
                // another page exists.
                List<TB_location_down> histories = DataSupport.where("uid=? and sport_type=? and page=?", "" + uid, "" + sportType, "" + pages[sportType]).order("time_id desc").find(TB_location_down.class);
                // A short page ends paging: 20 rows advance pages to the next index and unblock
                // loading, while 12 rows mark the footer finished and keep loads blocked.
                if (histories.size() < 20) {
                    loadTypes[sportType] = 2;
                    loads[sportType] = true;
                } else {
                    pages[sportType]++;
                    loads[sportType] = false;
                }
                initTB2Item(sportType);
            } else {
                // Failure unblocks loading, so a footer click or a later scroll can retry the same
                // page.
                loads[sportType] = false;
                mGpsInfoAdapter.loadFail();
            }
            // Dismissed after every page result, success or failure.
            progressDialog.dismiss();
        }
    }

    private int[] getLastMonth() {
        int[] nowDate = new int[2];
        if (sportType == 0 && mRunGps.size() > 0) {
            DateUtil dateUtil = new DateUtil(((GpsDetailItem) mRunGps.get(mRunGps.size()-1)).getStart_time(), true);
            nowDate[0] = dateUtil.getYear();
            nowDate[1] = dateUtil.getMonth();
        } else if (sportType == 1 && mCycleGps.size() > 0) {
            DateUtil dateUtil = new DateUtil(((GpsDetailItem) mCycleGps.get(mCycleGps.size()-1)).getStart_time(), true);
            nowDate[0] = dateUtil.getYear();
            nowDate[1] = dateUtil.getMonth();
        } else if (sportType == 2 && mWalkGps.size() > 0) {
            DateUtil dateUtil = new DateUtil(((GpsDetailItem) mWalkGps.get(mWalkGps.size()-1)).getStart_time(), true);
            nowDate[0] = dateUtil.getYear();
            nowDate[1] = dateUtil.getMonth();
        }
        return nowDate;
    }

    /**
     * Pager adapter over the three prebuilt views; instantiateItem returns the view itself as the
     * page key, which is why isViewFromObject compares by identity.
     */
    class SportDataPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return dataViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return (view == object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Views stay in dataViews and are reattached later, never recreated.
            View view = dataViews.get(position);
            container.removeView(view);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int i) {
            container.addView(dataViews.get(i));
            return dataViews.get(i);
        }

    }

    /**
     * Only logs touch up and down and otherwise keeps the default handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                Log.d("testEvent11", "LockView is up");
                break;
            case MotionEvent.ACTION_DOWN:
                Log.d("testEvent11", "LockView is Down");
                break;
        }
        return super.onTouchEvent(event);
    }
}
