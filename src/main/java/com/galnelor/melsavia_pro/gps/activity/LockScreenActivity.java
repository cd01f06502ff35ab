/*
 * Shows the workout panel on top of the system lock screen while a GPS workout runs. It publishes
 * itself in the static instance. MapActivity's timer and location updates read that field to push
 * time and data into screenMainLayout. Once bound, it asks MapActivity.instance for a first
 * refresh. Back presses are ignored, and onDestroy clears instance only if it still points to this
 * activity.
 */
package com.galnelor.melsavia_pro.gps.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.gps.view.ScreenMainLayout;

/**
 * 运动中锁屏时显示在系统锁屏之上的运动数据界面
 */
public class LockScreenActivity extends Activity {

    public static LockScreenActivity instance = null;

    @BindView(R.id.lock_main_layout)
    ScreenMainLayout screenMainLayout;
    @BindView(R.id.lock_bg_ly)
    RelativeLayout lockBgLy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        setContentView(R.layout.gps_activity_lock_screen);
        ButterKnife.bind(this);
        instance = this;
        if (MapActivity.instance != null) {
            MapActivity.instance.showLockData();
        }
    }

    //锁屏界面不响应返回键，右滑解锁
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }
}
