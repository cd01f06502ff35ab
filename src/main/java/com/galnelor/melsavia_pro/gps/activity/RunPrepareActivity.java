/*
 * Counts down from three before a GPS session, then opens MapActivity with every extra this screen
 * was started with. onCreate shows 3 and posts countRunnable one second later. Each run copies the
 * current number into the second text view to zoom and fade it out, then decrements count. It then
 * either shows the next number and reposts itself or, at zero, starts the map and finishes.
 * onDestroy drops any pending tick, so a closed screen never opens the map.
 */
package com.galnelor.melsavia_pro.gps.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.gps.util.WindowsUtil;
import com.galnelor.melsavia_pro.gps.view.MyTextView;

/**
 * 运动开始前的3秒倒计时，结束后进入运动界面
 */
public class RunPrepareActivity extends Activity {

    @BindView(R.id.down_txt1)
    MyTextView downTxt1;//当前数字
    @BindView(R.id.down_txt2)
    MyTextView downTxt2;//上一个数字，放大淡出

    /**
     * Starts at 3: the ticks at 1, 2 and 3 seconds turn it into 2, 1 and 0, and the third tick
     * opens the map.
     */
    private int count = 3;
    private Handler handler = new Handler();

    private Runnable countRunnable = new Runnable() {
        @Override
        public void run() {
            downTxt2.setText(String.valueOf(count));
            downTxt2.startAnimation(outAnim());
            count--;
            if (count > 0) {
                downTxt1.setText(String.valueOf(count));
                handler.postDelayed(this, 1000);
            } else {
                startActivity(new Intent(RunPrepareActivity.this, MapActivity.class).putExtras(getIntent()));
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gps_activity_run_prepare);
        ButterKnife.bind(this);
        WindowsUtil.setTopWindows(getWindow());
        downTxt1.setText(String.valueOf(count));
        handler.postDelayed(countRunnable, 1000);
    }

    private Animation outAnim() {
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new ScaleAnimation(1f, 2f, 1f, 2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
        set.addAnimation(new AlphaAnimation(1f, 0f));
        set.setDuration(800);
        // Keeps the zoomed, transparent end state, so the old number stays hidden after the 800 ms
        // animation ends.
        set.setFillAfter(true);
        return set;
    }

    //倒计时中不能返回
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(countRunnable);
    }
}
