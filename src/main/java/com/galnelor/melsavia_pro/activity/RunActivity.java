/*
 * Hosts a workout's detail screen: it reads the sport type and start and end times from the
 * launching intent, then swaps four lazily created fragments (map, heart, data, chart) in one
 * container by hiding the current one and adding or showing the next, starting with the map.
 * Fragments read those values back through the DataFragment callback methods. On creation it
 * checks whether a TB_61_data row exists for the user on the start day. If no row exists, it posts
 * download work 41 and shows a loading dialog. The dialog closes only once this download's flag,
 * and the map fragment's is62Ok when a map fragment exists, are both set.
 */
package com.galnelor.melsavia_pro.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.SQLiteTable.TB_61_data;
import com.galnelor.melsavia_pro.fragment.ChartFragment;
import com.galnelor.melsavia_pro.fragment.DataFragment;
import com.galnelor.melsavia_pro.fragment.HeartFragment;
import com.galnelor.melsavia_pro.fragment.MapFragment;
import com.galnelor.melsavia_pro.moldel.DateUtil;
import com.galnelor.melsavia_pro.moldel.UserConfig;
import com.galnelor.melsavia_pro.moldel.retrofit_send.File62UrlSend;
import com.galnelor.melsavia_pro.network.DataUtil;
import com.galnelor.melsavia_pro.network.NewRetrofitSportUtil;
import com.galnelor.melsavia_pro.util.Utils;
import com.galnelor.melsavia_pro.util.WindowsUtil;
import com.galnelor.melsavia_pro.widgets.TopBar;
import com.galnelor.melsavia_pro.widgets.dialog.LoadingDialog;

import java.util.HashMap;

import org.litepal.crud.DataSupport;

public class RunActivity extends FragmentActivity implements DataFragment.ActivityFragmentCallBack {
    /**
     * Tags passed to add() in switchFragment, one per fragment type.
     */
    private static final String TAG_MAP = "MAP";
    private static final String TAG_HEART = "heart";
    private static final String TAG_DATA = "data";
    private static final String TAG_CHART = "chart";
    private MapFragment mMapFragment;
    private HeartFragment mHeartFragment;
    private DataFragment mDataFragment;
    private ChartFragment mChartFragment;
    private FragmentManager mFragmentManager;
    private FragmentTransaction transaction;
    /**
     * Fragment currently visible; switchFragment hides it and does nothing when asked to show it
     * again.
     */
    private Fragment mContent;
    @BindView(R.id.top_tab)
    TopBar mTopTab;
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.run_fragments_container)
    FrameLayout mFragmentsContainer;
    /**
     * Assigned in onCreate to the most recently created instance. Cleared in onDestroy if still this one.
     */
    public static RunActivity instance =null;
    /**
     * onlyShowHeartFrg returns false, so the tab listener is always registered and tab taps go
     * straight to showFragment.
     */
    private void initEvent() {
        if (!onlyShowHeartFrg())
            mTopTab.setOnTabSelectedListener(new TopBar.OnTabSelectedListener() {
                @Override
                public void onTabSelected(int index) {
                    showFragment(index);
                }
            });
    }

    /**
     * show the new fragment
     */
    public void showFragment(int index) {
        // Tab index mapping is 0 map, 1 heart, 2 data, 3 chart; any other index is ignored. Each
        // fragment is built once and reused, so a hidden fragment keeps its state.
        switch (index) {
            case 0://map
                if (mMapFragment == null) {
                    mMapFragment = new MapFragment();
                }
                // switchFragment must run before mContent is reassigned, because it hides the old
                // mContent and compares it with the target.
                switchFragment(mContent, mMapFragment, TAG_MAP);
                mContent = mMapFragment;
                break;
            case 1://heart
                if (mHeartFragment == null) {
                    mHeartFragment = new HeartFragment();
                }
                switchFragment(mContent, mHeartFragment, TAG_HEART);
                mContent = mHeartFragment;
                break;
            case 2://data
                if (mDataFragment == null) {
                    mDataFragment = new DataFragment();
                }
                switchFragment(mContent, mDataFragment, TAG_DATA);
                mContent = mDataFragment;
                break;
            case 3://chart
                if (mChartFragment == null) {
                    mChartFragment = new ChartFragment();
                }
                switchFragment(mContent, mChartFragment, TAG_CHART);
                mContent = mChartFragment;
                break;
            default:
                break;
        }
    }

    private void initView() {
        initTitleBar();
        // Blank placeholder so the first switchFragment call has a non-null "from"; with null it
        // would return without adding anything.
        mContent = new Fragment();
        if (!onlyShowHeartFrg()) {
            if (mMapFragment == null) mMapFragment = new MapFragment();
            switchFragment(mContent, mMapFragment, TAG_MAP);
            mContent = mMapFragment;
        }else {
            mTopTab.setVisibility(View.GONE);
            mHeartFragment = new HeartFragment();
            switchFragment(mContent,mHeartFragment,TAG_HEART);
            mContent = mHeartFragment;
        }
    }

    // the heart-only layout is not used for any sport type
    private boolean onlyShowHeartFrg() {
        return false;
    }

    private void initTitleBar() {
        // Looks up a title string id for sport_type, with -1 meaning none, in which case the
        // generic run title is used. sport_type is already read from the intent because onCreate
        // calls initView after it.
        int id = Utils.getSporyImgOrName(0, sport_type);
        if (id!=-1){
            mTitleBar.setTitle(getString(id));
        }else {
            mTitleBar.setTitle(getString(R.string.run));
        }
        mTitleBar.setLeftImageResource(R.mipmap.back3x);
        mTitleBar.setLeftTextColor(Color.WHITE);
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RunActivity.this.finish();
            }
        });
        mTitleBar.setBackgroundResource(R.color.title_bar_color);
        mTitleBar.setTitleColor(Color.WHITE);
        mTitleBar.setSubTitleColor(Color.WHITE);
        mTitleBar.setActionTextColor(Color.WHITE);
        mTitleBar.setImmersive(true);
    }

    /**
     * show current fragment
     */
    public void switchFragment(Fragment from, Fragment to, String tag) {
        // No transaction is made when either fragment is null or the target is already current.
        if (from == null || to == null || mContent == to) return;
        transaction = getSupportFragmentManager().beginTransaction();
        // The first time a fragment is shown it is added with its tag; later it is only shown.
        // commitAllowingStateLoss lets this run even after state has been saved.
        if (!to.isAdded()) {    // judge whether or not the next fragment has been added
            transaction.hide(from).add(R.id.run_fragments_container, to, tag).commitAllowingStateLoss();
        } else {
            transaction.hide(from).show(to).commitAllowingStateLoss();  // show next fragment and hide current fragment
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // Restored or newly attached fragments are captured here, so showFragment reuses an
        // existing instance instead of adding a second one. Only the first fragment of each type
        // is kept.
        if (mMapFragment == null && fragment instanceof MapFragment) {
            mMapFragment = (MapFragment) fragment;
        } else if (mHeartFragment == null && fragment instanceof HeartFragment) {
            mHeartFragment = (HeartFragment) fragment;
        } else if (mDataFragment == null && fragment instanceof DataFragment) {
            mDataFragment = (DataFragment) fragment;
        } else if (mChartFragment == null && fragment instanceof ChartFragment) {
            mChartFragment = (ChartFragment) fragment;
        }
    }

    /**
     * fragment callback
     **/
    @Override
    public long getStartTime() {
        return startTime;
    }

    @Override
    public long getEndTime() {
        return endTime;
    }

    @Override
    public int getType() {
        return sport_type;
    }

    /**
     * -1 until onCreate; if the intent has no "sport_type" the value becomes 5.
     */
    public int sport_type = -1;
    public long startTime, endTime;

    /**
     * -1 means the pause time has not been computed yet; getPauseTime fills it on first use.
     */
    private int pauseTime=-1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_run);
        ButterKnife.bind(this);
        // Published before anything else touches the views so other code can reach this screen
        // through the static field.
        instance = this;
        WindowsUtil.setTopWindows(getWindow());
        sport_type = getIntent().getIntExtra("sport_type", 5);
        startTime = getIntent().getLongExtra("start_time", 0);
        endTime = getIntent().getLongExtra("end_time", 0);
        // The order matters: fields are read before initView uses them, and mHandler is created
        // before get61Url, because showDialog and the download listener post to it.
        initView();
        initEvent();
        mHandler = new Handler();
        get61Url();
    }

    @Override
    protected void onDestroy() {
        // Drops the pending 20-second timeout and any posted download callback so none of them
        // runs after destruction.
        mHandler.removeCallbacksAndMessages(null);
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) mLoadingDialog.dismiss();
        if (instance == this) instance = null;
        super.onDestroy();
    }

    private Handler mHandler;
    private NewRetrofitSportUtil sportUtil;
    private LoadingDialog mLoadingDialog = null;
    /**
     * Becomes true when the download callback fires, whatever its result code, or when the day's
     * data is already stored locally.
     */
    private boolean isf1Ok = false;
    private NewRetrofitSportUtil.onWorkEndListener down61Listener = new NewRetrofitSportUtil.onWorkEndListener() {
        @Override
        public void onNetWorkEnd(int resultCode, int workCode) {
            // The flag is set on the callback's thread, while the dialog and map view work is
            // posted to mHandler, which was created on the main thread in onCreate.
            isf1Ok = true;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    dissDialog();
                    if (mMapFragment!=null)
                    mMapFragment.showDataView();
                }
            });
        }
    };
    private void showDialog() {
        // The dialog is built once and reused; the timeout is scheduled only when the dialog goes
        // from hidden to shown.
        if (mLoadingDialog == null) mLoadingDialog = new LoadingDialog(this);
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
            // After 20000 ms this only re-runs dissDialog, which still checks the flags, so the
            // dialog stays up if the data is not ready.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dissDialog();
                }
            }, 20000);
        }
    }

    /**
     * Closing rule: with no map fragment only isf1Ok is needed; with one, its is62Ok must also be
     * true. Both this download and the map's download call this method, and whichever finishes
     * last closes the dialog.
     */
    public void dissDialog() {
        if (mLoadingDialog != null ) {
            if (mMapFragment==null){
                if ( isf1Ok)
                mLoadingDialog.dismiss();
            }else {
                if (isf1Ok && mMapFragment.is62Ok)
                mLoadingDialog.dismiss();
            }
        }
    }
    private void get61Url() {
        // Checks for an existing row by user id and the year, month and day derived from
        // startTime.
        Class tableClass = TB_61_data.class;
        long uid = UserConfig.getInstance().getNewUID();
        DateUtil dateUtil = new DateUtil(startTime, true);
        boolean b61Slep = DataSupport.isExist(tableClass,"uid=? and year=? and month=? and day=?",
                uid + "", dateUtil.getYear() + "", dateUtil.getMonth() + "", dateUtil.getDay() + "");
        if (!b61Slep) {
            if (sportUtil == null) {
                // Created once with down61Listener, so every completion of this work ends in that
                // listener.
                sportUtil = new NewRetrofitSportUtil(this, down61Listener , true);
            }
            File62UrlSend req = new File62UrlSend();
            req.setUid(uid);
            req.setData_from(UserConfig.getInstance().getSleepDevice() + "");
            req.setRecordDate(dateUtil.getSyyyyMMddDate());
            HashMap<String, Object> maps = new HashMap<>();
            maps.put("body", req);
            // The request object travels under the key "body" with work code 41. The dialog is
            // shown after posting, and only on this branch.
            sportUtil.postDownWork(41, maps);
                showDialog();
        }else {
            isf1Ok = true;
        }
    }
    /**
     * Example: start 1000, end 4600 and pause 600 give 3000 when isP1Version2 is true, or 3600
     * otherwise. Units follow startTime and endTime, and the result is truncated to int.
     */
    public int getSportTime(){
        int sportTime;
        if (DataUtil.isP1Version2())
        sportTime = (int) ((endTime - startTime )- getPauseTime());
        else
        sportTime = (int) (endTime - startTime);
        return sportTime;
    }

    public int getPauseTime(){
      // Cached after the first call; if the lookup itself returns -1 it is repeated on the next
      // call.
      if (pauseTime==-1)
        pauseTime = DataUtil.get61SportPauseTime(startTime,endTime,sport_type);
        return pauseTime;
    }

    /**
     * Overrides the cached value; passing -1 makes getPauseTime query DataUtil again.
     */
    public void setPauseTime(int pauseTime) {
        this.pauseTime = pauseTime;
    }
}
