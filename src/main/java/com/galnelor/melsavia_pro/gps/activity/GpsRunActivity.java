/*
 * Shows one recorded GPS workout, chosen by the start time passed in the intent and the current
 * user's id. onCreate builds a tab bar that hides and shows map, data and chart fragments in one
 * container, then getGpsFile looks up the workout's stored row. The point data comes from one of
 * three sources: rows already in TB_location, a local file imported on a background thread, or a
 * download through NewRetrofitSportUtil. The first two routes post gpsOk directly, and the
 * download posts it from its end listener. gpsOk closes the loading dialog, sets isOk and shows
 * the map if the map fragment is ready. Fragments read the times and sport type back through the
 * callback interface. onDestroy deletes this workout's TB_location rows.
 */
package com.galnelor.melsavia_pro.gps.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.activity.TitleBar;
import com.galnelor.melsavia_pro.common.FileUtils;
import com.galnelor.melsavia_pro.gps.data.TB_location;
import com.galnelor.melsavia_pro.gps.data.TB_location_down;
import com.galnelor.melsavia_pro.gps.data.TB_location_history;
import com.galnelor.melsavia_pro.gps.fragment.GpsChartFragment;
import com.galnelor.melsavia_pro.gps.fragment.GpsDataFragment;
import com.galnelor.melsavia_pro.gps.fragment.GpsMapFragment;
import com.galnelor.melsavia_pro.gps.view.GpsTopBar;
import com.galnelor.melsavia_pro.moldel.UserConfig;
import com.galnelor.melsavia_pro.network.DataUtil;
import com.galnelor.melsavia_pro.network.NewRetrofitSportUtil;
import com.galnelor.melsavia_pro.util.WindowsUtil;
import com.galnelor.melsavia_pro.widgets.dialog.LoadingDialog;

import org.litepal.crud.DataSupport;

public class GpsRunActivity extends FragmentActivity implements GpsDataFragment.ActivityFragmentCallBack {

    /**
     * Holds the most recently created instance. It is set in onCreate and cleared in onDestroy.
     */
    public static GpsRunActivity instance = null;

    /**
     * Read once in onCreate and passed as a string in every database query.
     */
    private long uid;
    /**
     * Stays -1 until onCreate reads the intent; it is overwritten by the stored row when one is
     * found.
     */
    public int sport_type = -1;
    /**
     * Also serves as time_id in queries and as part of the local GPS file name.
     */
    public long startTime;

    /**
     * Stays 0 unless a stored row is found in getGpsFile.
     */
    public long endTime;
    private LoadingDialog mLoadingDialog = null;
    public String timeUrl = "";

    private GpsMapFragment mMapFragment;
    private GpsDataFragment mDataFragment;
    private GpsChartFragment mChartFragment;
    private FragmentTransaction transaction;
    private FragmentManager mFragmentManager;
    /**
     * The fragment now shown; switchFragment compares against it to skip reselecting the same tab.
     */
    private Fragment mContent;

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.run_fragments_container)
    FrameLayout mFragmentsContainer;
    @BindView(R.id.gps_top_tab)
    GpsTopBar mTopTab;

    private NewRetrofitSportUtil sportUtil;
    private Handler mHandler;
    public TB_location_history history;

    /**
     * Set to true when the download listener fires.
     */
    private boolean isf1Ok = false;

    /**
     * Posts gpsOk one second later whatever status and loadType the download reports.
     */
    private NewRetrofitSportUtil.onWorkEndListener downGpsListener = new NewRetrofitSportUtil.onWorkEndListener() {
        @Override
        public void onNetWorkEnd(int status,int loadType) {
            isf1Ok = true;
            mHandler.postDelayed(gpsOk,1000);
        }
    };

    /**
     * Becomes true only when gpsOk runs.
     */
    public boolean isOk = false;
    Runnable gpsOk = new Runnable() {
        @Override
        public void run() {
            // The runnable can be posted from the import thread after onDestroy has already
            // cleared the handler, so this stops it touching a destroyed activity.
            if (isDestroyed()) {
                return;
            }
            dissDialog();
            isOk = true;
            // If the map fragment is not ready yet, nothing is shown from here.
            if(mMapFragment!=null&&mMapFragment.isReady){
                mMapFragment.showMap();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gps_activity_run);
        ButterKnife.bind(this);
        instance = this;
        WindowsUtil.setTopWindows(getWindow());

        // The intent defaults are 0 for both values, so a missing start_time queries time_id 0.
        sport_type = getIntent().getIntExtra("sport_type", 0);
        startTime = getIntent().getLongExtra("start_time", 0);
        uid = UserConfig.getInstance().getNewUID();
        Log.d("testgps", "开始时间:" + startTime);
        initView();
        initEvent();
        // Must exist before getGpsFile, because showDialog and the import paths post to it;
        // created here on the main thread, it runs posts on that thread.
        mHandler = new Handler();

        getGpsFile();
    }

    private void initEvent() {
        mTopTab.setOnTabSelectedListener(new GpsTopBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {
                showFragment(index);
            }
        });
    }

    /**
     * 选择显示数据类别
     */
    public void showFragment(int index) {
        // Only indices 0, 2 and 3 have cases; any other index leaves the current fragment shown.
        switch (index) {
            case 0:
                if (mMapFragment == null) {
                    mMapFragment = new GpsMapFragment();
                }
                // mContent is updated only after the switch, since switchFragment reads the old
                // value to decide whether anything changes.
                switchFragment(mContent, mMapFragment, TAG_MAP);
                mContent = mMapFragment;
                break;
            case 2:
                if (mDataFragment == null) {
                    mDataFragment = new GpsDataFragment();
                }
                switchFragment(mContent, mDataFragment, TAG_DATA);
                mContent = mDataFragment;
                break;
            case 3:
                if (mChartFragment == null) {
                    mChartFragment = new GpsChartFragment();
                }
                switchFragment(mContent, mChartFragment, TAG_CHART);
                mContent = mChartFragment;
                break;
        }
    }

    private void initView() {
        initTitleBar();
        // switchFragment needs a non-null "from", so a blank Fragment, or a restored visible one,
        // serves as the first one to hide.
        mContent = new Fragment();
        // After recreation, restored fragments have already been attached in super.onCreate and
        // picked up by onAttachFragment, so a visible data or chart fragment is the one hidden
        // when the map is shown.
        if (mDataFragment != null && !mDataFragment.isHidden()) {
            mContent = mDataFragment;
        } else if (mChartFragment != null && !mChartFragment.isHidden()) {
            mContent = mChartFragment;
        }
        if (mMapFragment == null) {
            mMapFragment = new GpsMapFragment();
        }
        switchFragment(mContent, mMapFragment, TAG_MAP);
        mContent = mMapFragment;
    }

    private void initTitleBar() {
        mTitleBar.setLeftImageResource(R.mipmap.back3x);
        mTitleBar.setLeftTextColor(Color.WHITE);
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow just finishes the activity.
                GpsRunActivity.this.finish();
            }
        });

        mTitleBar.setBackgroundResource(R.color.title_bar_color);
        mTitleBar.setTitleColor(Color.WHITE);
        mTitleBar.setSubTitleColor(Color.WHITE);
        mTitleBar.setActionTextColor(Color.WHITE);
        mTitleBar.setImmersive(true);
    }


    /**
     * Does nothing when either argument is null or to is already current. The first time a
     * fragment is shown it is added under tag; later it is only shown again.
     * commitAllowingStateLoss lets the commit run after state is saved, accepting that it may be
     * lost on restore.
     */
    public void switchFragment(final Fragment from, final Fragment to, final String tag) {
        if (from != null && to != null && mContent != to) {
            transaction = getSupportFragmentManager().beginTransaction();
            if (!to.isAdded()) {
                //先隐藏当前fragment，add下一个到Activity中
                transaction.hide(from).add(R.id.run_fragments_container, to, tag).commitAllowingStateLoss();
            } else {
                //隐藏当前fragment，显示下一个
                transaction.hide(from).show(to).commitAllowingStateLoss();

            }
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // Keeps the first instance of each fragment type, so fragments re-attached by the
        // framework are reused rather than created a second time by showFragment.
        if (mMapFragment == null && fragment instanceof GpsMapFragment) {
            mMapFragment = (GpsMapFragment) fragment;
        } else if (mDataFragment == null && fragment instanceof GpsDataFragment) {
            mDataFragment = (GpsDataFragment) fragment;
        } else if (mChartFragment == null && fragment instanceof GpsChartFragment) {
            mChartFragment = (GpsChartFragment) fragment;
        }
    }

    @Override
    public long getStartTime() {
        return startTime;
    }

    @Override
    public long getEndTime(){
        return endTime;
    }

    @Override
    public int getType() {
        return sport_type;
    }

    /**
     * show loading dialog and Handler message
     */
    private void showDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dissDialog();
                }
            },20000);
        }
    }

    /**
     * hide loading dialog
     */
    public void dissDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }


    /**
     * Used as fragment tags when each fragment is first added to the container.
     */
    private static final String TAG_MAP = "MAP";
    private static final String TAG_DATA = "data";
    private static final String TAG_HEART = "heart";
    private static final String TAG_CHART = "chart";

    /**
     * Every argument is passed as a string; for example, uid 42 and startTime 1500 query with "42"
     * and "1500". If no row matches, only the 20-second timeout closes the dialog, and isOk stays
     * false.
     */
    private void getGpsFile(){
        showDialog();

        final TB_location_down down = DataSupport.where("uid=? and time_id=?", uid+ "", startTime + "").findFirst(TB_location_down.class);
        if(down!=null){
            sport_type = down.getSport_type();
            reshTitleMsg();
            saveHistory(down);
            endTime = down.getEnd_time();
            // Existing point rows win. Otherwise the local file is imported, and only when neither
            // is present is the data downloaded.
            if(DataSupport.isExist(TB_location.class, "uid=? and time_id=?", uid+"", startTime+"")){
                mHandler.postDelayed(gpsOk, 1000);
            }else if(FileUtils.checkFileExists("/Melsavia/melsavia_5_0/gps/" + startTime + "_gps.txt")){
                // The file import runs off the main thread, and mHandler carries gpsOk back to the
                // main thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        DataUtil.saveGpsTBDown("/Melsavia/melsavia_5_0/gps/" + startTime + "_gps.txt",startTime,down.getSport_type());
                        mHandler.postDelayed(gpsOk, 1000);
                    }
                }).start();
            }
            else{
                // Created once and reused if getGpsFile runs again.
                if(sportUtil==null){
                    sportUtil = new NewRetrofitSportUtil(this,downGpsListener,false);
                }
                // With an empty gps_msg no download starts, so only the dialog timeout ends the
                // wait.
                if(!TextUtils.isEmpty(down.getGps_msg())){
                    sportUtil.setGpsFile(down.getGps_msg(),down.getSport_type(),startTime);
                }
            }
        }
    }

    /**
     * Copies summary fields from the stored row into the public history field; nothing here writes
     * it to the database.
     */
    private void saveHistory(TB_location_down down){
        history = new TB_location_history();
        history.setUid(down.getUid());
        history.setCalorie(down.getCalorie());
        history.setDistance(down.getDistance());
        history.setSport_type(down.getSport_type());
        history.setTime_id(down.getTime_id());
        history.setTime(down.getTime());
        history.setEnd_time(down.getEnd_time());
    }

    /**
     * 0 picks the gps_chose_run string, 1 picks gps_chose_cycle, and any other value picks
     * gps_chose_walk.
     */
    private void reshTitleMsg(){
        if (sport_type == 0) {
            mTitleBar.setTitle(getString(R.string.gps_chose_run));
        } else if (sport_type == 1) {
            mTitleBar.setTitle(getString(R.string.gps_chose_cycle));
        } else {
            mTitleBar.setTitle(getString(R.string.gps_chose_walk));
        }
    }


    @Override
    protected void onDestroy() {
        // Removes the pending gpsOk posts and the 20-second dismiss, so none of them runs after
        // destruction.
        mHandler.removeCallbacksAndMessages(null);
        dissDialog();
        // Clears the static only if no newer instance has replaced it.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
        // Point rows for this workout are dropped on leaving, so the next visit imports them again
        // from the file or a download.
        DataSupport.deleteAll(TB_location.class, "uid=? and time_id=?",uid+"",startTime+"");
    }
}
