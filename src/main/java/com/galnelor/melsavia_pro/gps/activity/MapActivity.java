/*
 * Runs a GPS workout. Each location fix from GoogleLocationManger adds distance, is saved as a
 * TB_location point and redraws the track, while a one-second Handler tick counts sport time. Both
 * paths refresh the panel, the lock screen and the goal check. Pausing stops recording; continuing
 * increments pauseType and drops lastLocation, so the gap between segments is not counted.
 * endSport runs once: it stops location and the timer, saves a history row, adds to per-user
 * totals, writes a track file, uploads the file and then the totals, and opens GpsDetailActivity
 * whatever the result.
 */
package com.galnelor.melsavia_pro.gps.activity;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.SQLiteTable.TB_UserProfile;
import com.galnelor.melsavia_pro.gps.GpsDetailActivity;
import com.galnelor.melsavia_pro.gps.data.GpsMsgData;
import com.galnelor.melsavia_pro.gps.data.TB_location;
import com.galnelor.melsavia_pro.gps.data.TB_location_all;
import com.galnelor.melsavia_pro.gps.data.TB_location_history;
import com.galnelor.melsavia_pro.gps.model.GpsItem;
import com.galnelor.melsavia_pro.gps.model.GpsUpTotal;
import com.galnelor.melsavia_pro.gps.network.APIFactory;
import com.galnelor.melsavia_pro.gps.network.GpsRetCode;
import com.galnelor.melsavia_pro.gps.network.RetCode;
import com.galnelor.melsavia_pro.gps.service.GoogleLocationManger;
import com.galnelor.melsavia_pro.gps.util.WindowsUtil;
import com.galnelor.melsavia_pro.gps.view.GpsMainLayout;
import com.galnelor.melsavia_pro.map.MapHelper;
import com.galnelor.melsavia_pro.moldel.ServerErrorCode;
import com.galnelor.melsavia_pro.moldel.UserConfig;
import com.galnelor.melsavia_pro.util.Utils;
import com.galnelor.melsavia_pro.widgets.Toast;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 运动中界面：定位、计时、距离配速卡路里，暂停继续结束，结束后保存并上传记录
 */
public class MapActivity extends Activity implements GoogleLocationManger.OnGpsLocationListener, OnMapReadyCallback {

    /**
     * Read by LockScreenActivity; onDestroy clears it only if it still points to this activity.
     */
    public static MapActivity instance = null;

    //每公里卡路里系数(千卡/公斤)：跑步、骑行、健走
    private static final float[] CALORIE_FACTOR = {1.036f, 0.42f, 0.8f};
    /**
     * Track colour per sport, indexed by sportType like CALORIE_FACTOR, so sportType must be 0, 1
     * or 2.
     */
    private static final int[] LINE_COLOR = {0xFF1374d4, 0xFF29a905, 0xFF704da2};

    @BindView(R.id.map_out)
    ImageView mapOut;
    @BindView(R.id.map_reset)
    ImageView mapReset;
    @BindView(R.id.map_main_layout)
    RelativeLayout mapMainLayout;
    @BindView(R.id.map_all_layout)
    RelativeLayout mapAllLayout;
    @BindView(R.id.map_msg_layout)
    GpsMainLayout mapMsgLayout;
    @BindView(R.id.gps_statues)
    TextView gpsStatues;
    @BindView(R.id.gps_statues_img)
    ImageView statuesImg;

    private MapView mapView;
    /**
     * The track is drawn only once this is true; onMapReady draws the points collected before
     * then.
     */
    private boolean isMapReady;

    private long uid;
    private int sportType;
    private int targetType;
    private float targetValue;
    /**
     * Makes the goal-reached toast show only once per workout.
     */
    private boolean isTargetOk;

    private long startTime;//开始时间(秒)
    private int sportTime;//运动时长(秒)，不含暂停
    private float distance;//米
    private float calorie;
    private float weight;
    private boolean isPause;
    private boolean isEnd;
    private int pauseType;//第几段，暂停一次加一
    /**
     * Null at the start and after each continue, so the first fix of a segment adds no distance.
     */
    private Location lastLocation;
    /**
     * Every recorded fix across all segments, drawn as one line.
     */
    private List<LatLng> points = new ArrayList<>();
    /**
     * One snapshot shared by the main panel and the lock screen panel.
     */
    private GpsMsgData gpsMsgData = new GpsMsgData();

    private Handler handler = new Handler();

    /**
     * sportTime counts ticks, not wall-clock time. The runnable reposts itself even while paused
     * and stops only when removeCallbacks is called.
     */
    private Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isPause) {
                sportTime++;
                gpsMsgData.setTime(sportTime);
                mapMsgLayout.changeTime(sportTime);
                if (LockScreenActivity.instance != null) {
                    LockScreenActivity.instance.screenMainLayout.changeTime(sportTime);
                }
                checkTarget();
            }
            handler.postDelayed(this, 1000);
        }
    };

    //运动中灭屏时显示锁屏界面
    private BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Skipped after the workout ends or when a lock screen is already showing.
            if (!isEnd && LockScreenActivity.instance == null) {
                startActivity(new Intent(context, LockScreenActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gps_activity_map);
        ButterKnife.bind(this);
        instance = this;
        WindowsUtil.setTopWindows(getWindow());

        sportType = getIntent().getIntExtra("type", 0);
        targetType = getIntent().getIntExtra("target_type", GpsTargetActivity.TARGET_FREE);
        targetValue = getIntent().getFloatExtra("target_value", 0);
        uid = UserConfig.getInstance().getNewUID();
        TB_UserProfile profile = DataSupport.where("uid=?", uid + "").findFirst(TB_UserProfile.class);
        // Falls back to 60 kg when there is no profile or its weight is not positive; the weight
        // feeds the calorie formula.
        weight = profile != null && profile.getWeight() > 0 ? profile.getWeight() : 60;

        mapMsgLayout.setView(targetType);
        mapMsgLayout.initData(targetType);
        // The map buttons start hidden.
        resetUser(false);

        mapView = (MapView) findViewById(R.id.gps_map_view);
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(this);

        // Start time in seconds. It is the time_id that links the points, the history row and the
        // track file name.
        startTime = System.currentTimeMillis() / 1000;
        // Location starts now or, after the permission prompt, in onRequestPermissionsResult.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            GoogleLocationManger.getInstance().startLocation(this, this);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        }
        handler.postDelayed(timeRunnable, 1000);
        // Unregistered in onDestroy.
        registerReceiver(screenReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // If permission is denied, no fixes arrive and distance stays 0 while the timer keeps
        // counting.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            GoogleLocationManger.getInstance().startLocation(this, this);
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        MapHelper.getInstance(this).setMap(googleMap)
                .zoomTo(17)
                .setMapType(GoogleMap.MAP_TYPE_NORMAL)
                .setLine_color(LINE_COLOR[sportType])
                .setLineWidth(12f)
                .setStartIconRes(R.mipmap.green_dot3x)
                .setEndIconRes(R.mipmap.red_dot3x);
        isMapReady = true;
        MapHelper.getInstance().drawSingleLine(points);
    }

    @Override
    public void onLocation(Location location) {
        // An accuracy of 20 m or better is shown as a good signal; the status updates even while
        // paused.
        gpsStatues.setText(location.getAccuracy() <= 20 ? R.string.gps_signal_good : R.string.gps_signal_weak);
        statuesImg.setSelected(location.getAccuracy() <= 20);
        if (isPause) {
            return;
        }
        //暂停后的第一个点开始新的一段，不计两段之间的距离
        if (lastLocation != null) {
            // Straight-line metres between consecutive fixes within one segment.
            distance += lastLocation.distanceTo(location);
        }
        lastLocation = location;

        TB_location point = new TB_location();
        point.setUid(uid);
        point.setTime_id(startTime);
        point.setTime(System.currentTimeMillis() / 1000);
        point.setLat(location.getLatitude());
        point.setLon(location.getLongitude());
        // pauseType tags the segment, so the saved track can tell segments apart.
        point.setPause_type(pauseType);
        point.save();

        points.add(new LatLng(location.getLatitude(), location.getLongitude()));
        if (isMapReady) {
            MapHelper.getInstance().drawSingleLine(points);
        }

        // Recomputed from the total distance on every fix. Running example: 60 kg * 5000 m / 1000
        // * 1.036 = 310.8 kcal.
        calorie = weight * distance / 1000f * CALORIE_FACTOR[sportType];
        // Always in kilometres here, whatever the profile unit.
        gpsMsgData.setDistance(distance / 1000f);
        gpsMsgData.setCalorie(calorie);
        gpsMsgData.setPace(getPace());
        gpsMsgData.setTime(sportTime);
        mapMsgLayout.reshView(gpsMsgData);
        showLockData();
        checkTarget();
    }

    //配速：每公里(英制每英里)用时，如 6'5''
    private String getPace() {
        // Example: 1800 s over 5 km gives pace 360, shown as 6'0''. Unit 2 uses miles instead.
        float unitDis = UserConfig.getInstance().getProfileUnit() == 2 ? Utils.meterToMile(distance) : distance / 1000f;
        if (unitDis <= 0) {
            return "--";
        }
        int pace = (int) (sportTime / unitDis);
        return pace / 60 + "'" + pace % 60 + "''";
    }

    /**
     * Called on every tick and every fix. A distance goal is in kilometres or miles by profile
     * unit, a time goal in minutes and a calorie goal in kcal; TARGET_FREE never reaches the goal.
     */
    private void checkTarget() {
        if (isTargetOk) {
            return;
        }
        boolean ok = false;
        if (targetType == GpsTargetActivity.TARGET_DISTANCE) {
            float unitDis = UserConfig.getInstance().getProfileUnit() == 2 ? Utils.meterToMile(distance) : distance / 1000f;
            ok = unitDis >= targetValue;
        } else if (targetType == GpsTargetActivity.TARGET_TIME) {
            // A 30-minute goal is reached at 1800 seconds of sport time.
            ok = sportTime >= targetValue * 60;
        } else if (targetType == GpsTargetActivity.TARGET_CALORIE) {
            ok = calorie >= targetValue;
        }
        if (ok) {
            isTargetOk = true;
            Toast.makeText(this, getString(R.string.gps_target_reached), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Does nothing while no lock screen exists.
     */
    public void showLockData() {
        if (LockScreenActivity.instance != null) {
            gpsMsgData.setTime(sportTime);
            LockScreenActivity.instance.screenMainLayout.reshView(gpsMsgData);
        }
    }

    //数据面板滑出后显示地图按钮，滑入后隐藏
    public void resetUser(boolean isShowMap) {
        mapOut.setVisibility(isShowMap ? View.VISIBLE : View.GONE);
        mapReset.setVisibility(isShowMap ? View.VISIBLE : View.GONE);
    }

    /**
     * map_out slides the data panel back in; map_reset redraws the track when the map is ready.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.map_out:
                mapMsgLayout.enterOfAnim();
                break;
            case R.id.map_reset:
                if (isMapReady) {
                    MapHelper.getInstance().drawSingleLine(points);
                }
                break;
        }
    }

    /**
     * Only sets the flag; the timer and location updates keep running but record nothing.
     */
    public void pauseLocation() {
        isPause = true;
    }

    @Override
    public void onContinue() {
        isPause = false;
        // The next fix starts a new segment with a higher pause_type.
        pauseType++;
        lastLocation = null;
    }

    //结束运动：保存记录并上传
    public void endSport() {
        // Guards against a second save and upload.
        if (isEnd) {
            return;
        }
        isEnd = true;
        GoogleLocationManger.getInstance().stopLocation();
        handler.removeCallbacks(timeRunnable);
        long endTime = System.currentTimeMillis() / 1000;

        TB_location_history history = new TB_location_history();
        history.setUid(uid);
        history.setSport_type(sportType);
        history.setTime_id(startTime);
        history.setEnd_time(endTime);
        // sportTime excludes pauses, while endTime - startTime includes them.
        history.setTime(sportTime);
        history.setDistance(distance);
        history.setCalorie(calorie);
        history.save();

        // One running-totals row per uid, created on the first workout.
        TB_location_all all = DataSupport.where("uid=?", uid + "").findFirst(TB_location_all.class);
        if (all == null) {
            all = new TB_location_all();
            all.setUid(uid);
        }
        // 0 is run, 1 is cycle, and any other value counts as walk.
        if (sportType == 0) {
            all.setRun_distance(all.getRun_distance() + distance);
            all.setRun_duration(all.getRun_duration() + sportTime);
            all.setRun_times(all.getRun_times() + 1);
        } else if (sportType == 1) {
            all.setCycle_distance(all.getCycle_distance() + distance);
            all.setCycle_duration(all.getCycle_duration() + sportTime);
            all.setCycle_times(all.getCycle_times() + 1);
        } else {
            all.setWalk_distance(all.getWalk_distance() + distance);
            all.setWalk_duration(all.getWalk_duration() + sportTime);
            all.setWalk_times(all.getWalk_times() + 1);
        }
        // Updates the uid's row if it exists, otherwise inserts it.
        all.saveOrUpdate("uid=?", uid + "");
        File track = saveGpsFile();

        final GpsUpTotal total = new GpsUpTotal();
        total.setUid(uid);
        total.setTimeStart(startTime);
        total.setTimeEnd(endTime);
        total.setSports_type(sportType);
        total.setDistance(distance);
        total.setCalorie(calorie);
        total.setData_from(String.valueOf(GpsItem.DEV_TYPE_PHONE));
        final List<GpsUpTotal> totals = new ArrayList<>();
        totals.add(total);
        // A null file means writing failed, so the totals go up without a track_url.
        if (track == null) {
            upTotals(totals);
            return;
        }
        // The track file goes first; the address it gets goes in track_url, then the totals go.
        APIFactory.getInstance().upGpsFile(uid, RequestBody.create(MediaType.parse("text/plain"), track)).enqueue(new Callback<GpsRetCode>() {
            @Override
            public void onResponse(Call<GpsRetCode> call, Response<GpsRetCode> response) {
                // A retCode of 0 keeps the returned url. Any other response, or a failure, still
                // sends the totals, just without the url.
                if (response.body() != null && response.body().getRetCode() == 0) {
                    total.setTrack_url(response.body().getUrl());
                }
                upTotals(totals);
            }

            @Override
            public void onFailure(Call<GpsRetCode> call, Throwable t) {
                upTotals(totals);
            }
        });
    }

    /**
     * Success and failure both end in showHistory. A missing body maps to Server_error and a
     * network failure to NETWORK_ERROR.
     */
    private void upTotals(List<GpsUpTotal> totals) {
        APIFactory.getInstance().upGpsDetailData(uid, totals).enqueue(new Callback<RetCode>() {
            @Override
            public void onResponse(Call<RetCode> call, Response<RetCode> response) {
                showHistory(response.body() != null ? response.body().getRetCode() : ServerErrorCode.Server_error);
            }

            @Override
            public void onFailure(Call<RetCode> call, Throwable t) {
                showHistory(ServerErrorCode.NETWORK_ERROR);
            }
        });
    }

    //轨迹存文件(时间,纬度,经度,段)，记录界面退出删除轨迹点后由此文件恢复
    private File saveGpsFile() {
        // This workout's points, ordered by time, from the same uid and time_id used when saving
        // them.
        List<TB_location> locations = DataSupport.where("uid=? and time_id=?", uid + "", startTime + "").order("time asc").find(TB_location.class);
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Melsavia/melsavia_5_0/gps/" + startTime + "_gps.txt");
        file.getParentFile().mkdirs();
        FileWriter writer = null;
        try {
            writer = new FileWriter(file);
            for (TB_location location : locations) {
                // One line per point: time, latitude, longitude and pause_type, separated by
                // commas.
                writer.write(location.getTime() + "," + location.getLat() + "," + location.getLon() + "," + location.getPause_type() + "\n");
            }
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
            // Null tells endSport to upload the totals without the track file.
            return null;
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignored) {
                }
            }
        }
        return file;
    }

    //上传结束后打开GPS历史
    private void showHistory(int code) {
        // Code 0 shows success; any other code is formatted into the failure message.
        Toast.makeText(this, code == 0 ? getString(R.string.upload_successed) : getString(R.string.upload_failed, code), Toast.LENGTH_SHORT).show();
        // Opens the history for this sport type and closes the workout screen.
        startActivity(new Intent(this, GpsDetailActivity.class).putExtra("sport_type", sportType));
        finish();
    }

    //运动中不能返回，需暂停后结束
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the screen receiver, timer and location even if endSport never ran.
        unregisterReceiver(screenReceiver);
        handler.removeCallbacks(timeRunnable);
        GoogleLocationManger.getInstance().stopLocation();
        mapView.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }
}
