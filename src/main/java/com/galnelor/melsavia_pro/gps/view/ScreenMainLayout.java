/*
 * Inflates a panel showing elapsed time, distance and pace, fills it from GpsMsgData in reshView,
 * and finishes its hosting Activity on a long enough rightward swipe. The distance unit is fixed
 * at construction from the profile unit, where 2 selects miles. A later unit change therefore
 * appears only when the view is built again. changeTime can also be called alone to update just
 * the clock.
 */
package com.galnelor.melsavia_pro.gps.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.gps.data.GpsMsgData;
import com.galnelor.melsavia_pro.gps.util.Utils;
import com.galnelor.melsavia_pro.moldel.UserConfig;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 锁屏界面：显示运动时间、距离、配速，右滑解锁
 */
public class ScreenMainLayout extends RelativeLayout {

    private MyTextView lockTime, lockDis, lockPace;
    private TextView lockDisUnit;
    private boolean isEnglish;
    /**
     * US symbols keep the decimal point a dot whatever the device locale, e.g. 3.456 shows as 3.5.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));
    private float downX;

    public ScreenMainLayout(Context context) {
        super(context);
        initView(context);
    }

    public ScreenMainLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.gps_screen_main, this);
        lockTime = (MyTextView) findViewById(R.id.lock_time);
        lockDis = (MyTextView) findViewById(R.id.lock_dis);
        lockPace = (MyTextView) findViewById(R.id.lock_pace);
        lockDisUnit = (TextView) findViewById(R.id.lock_dis_unit);
        // Read once here; reshView relies on this flag, so it must match the unit label set below.
        isEnglish = UserConfig.getInstance().getProfileUnit() == 2;
        lockDisUnit.setText(isEnglish ? R.string.distance_unit_mi : R.string.distance_unit);
    }

    public void reshView(GpsMsgData gpsMsgData) {
        if (isEnglish) {
            lockDis.setText(decimalFormat.format(Utils.kmToMile(gpsMsgData.getDistance())));
        } else {
            lockDis.setText(decimalFormat.format(gpsMsgData.getDistance()));
        }
        lockPace.setText(gpsMsgData.getPace());
        changeTime(gpsMsgData.getTime());
    }

    public void changeTime(int se) {
        // Splits seconds into hours, minutes and seconds, each at least two digits. For example,
        // 3725 gives 01:02:05. Hours are not capped at 24, so 90000 gives 25:00:00.
        lockTime.setText(String.format("%02d", se / 3600) + ":" + String.format("%02d", se % 3600 / 60)
                + ":" + String.format("%02d", se % 60));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                //右滑超过三分之一屏宽解锁
                if (event.getX() - downX > getWidth() / 3f) {
                    ((Activity) getContext()).finish();
                }
                break;
        }
        // Claiming every touch is what makes ACTION_UP reach this view after its ACTION_DOWN.
        return true;
    }
}
