/*
 * Shows four clickable tabs, each with an icon, and reports which tab was chosen. A click or a
 * setSelection call first runs controlUI to switch the icons, then passes the tab index to the
 * listener if one is set. Tab indexes and the STATE constants share the values 0 to 3, so one
 * number drives both the icons and the callback.
 */
package com.galnelor.melsavia_pro.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.galnelor.melsavia_pro.R;

/**
 * Main顶部导航栏
 *
 */
public class TopBar extends LinearLayout{
    /**
     * Clickable tab areas looked up by id in init; initEvent attaches one click handler to each.
     */
    private RelativeLayout totalBtn, heartBtn, intervalBtn, chartBtn;
    /**
     * Icons whose images controlUI swaps between on and off variants.
     */
    private ImageView totalIv, heartIv, intervalIv, chartIv;

    /**
     * These values match the indexes sent to onTabSelected, so setSelection can pass its index
     * straight to controlUI.
     */
    private static final int STATE_TOTAL = 0;
    private static final int STATE_HEART = 1;
    private static final int STATE_INTERVAL = 2;
    private static final int STATE_CHART = 3;
    private int state = STATE_TOTAL;

    /**
     * May be null, so every notification checks it first.
     */
    private OnTabSelectedListener onTabSelectedListener;

    public interface OnTabSelectedListener {

        /**
         * 点击某个tab.
         * @param index tab的序列号, 0-总数据(默认) 1-心率 2-分时段数据 3-图表
         */
        void onTabSelected(int index);
    }

    public TopBar(Context context) {
        super(context);
    }

    /**
     * init must run before initEvent, because initEvent calls setOnClickListener on the button
     * fields that init fills from the inflated layout.
     */
    public TopBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
        initEvent();
    }

    public void setOnTabSelectedListener(OnTabSelectedListener onTabSelectedListener){
        this.onTabSelectedListener = onTabSelectedListener;
    }

    private void initEvent(){

        // Icons are updated before the listener runs, so the bar already shows the new tab when
        // the callback happens.
        totalBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                controlUI(STATE_TOTAL);
                if(onTabSelectedListener != null){
                    onTabSelectedListener.onTabSelected(0);
                }
            }
        });

        heartBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                controlUI(STATE_HEART);
                if(onTabSelectedListener != null){
                    onTabSelectedListener.onTabSelected(1);
                }
            }
        });

        intervalBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                controlUI(STATE_INTERVAL);
                if(onTabSelectedListener != null){
                    onTabSelectedListener.onTabSelected(2);
                }
            }
        });

        chartBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                controlUI(STATE_CHART);
                if(onTabSelectedListener != null){
                    onTabSelectedListener.onTabSelected(3);
                }
            }
        });
    }

    private void init(Context context, AttributeSet attrs) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this view as root makes the layout's views its children, which is why
        // findViewById can find them right after.
        inflater.inflate(R.layout.top_bar_layout, this);

        totalBtn = (RelativeLayout) findViewById(R.id.total_btn);
        heartBtn = (RelativeLayout) findViewById(R.id.heart_btn);
        intervalBtn = (RelativeLayout) findViewById(R.id.interval_data_btn);
        chartBtn = (RelativeLayout) findViewById(R.id.chart_btn);

        totalIv = (ImageView) findViewById(R.id.total_iv);
        heartIv = (ImageView) findViewById(R.id.heart_iv);
        intervalIv = (ImageView) findViewById(R.id.interval_iv);
        chartIv = (ImageView) findViewById(R.id.chart_iv);

    }

    /**
     * 改变UI
     * @param state STATE_TOTAL STATE_HEART STATE_INTERVAL STATE_CHART
     */
    public void controlUI(int state){

        // Each case sets exactly one icon to its on image and the other three to off; a value
        // outside 0 to 3 matches no case and leaves every icon unchanged.
        switch (state){
            case STATE_TOTAL:
                totalIv.setImageResource(R.mipmap.total_on3x);
                heartIv.setImageResource(R.mipmap.heart_off3x);
                intervalIv.setImageResource(R.mipmap.interval_data_off3x);
                chartIv.setImageResource(R.mipmap.chart_off3x);
                break;
            case STATE_HEART:
                totalIv.setImageResource(R.mipmap.total_off3x);
                heartIv.setImageResource(R.mipmap.heart_on3x);
                intervalIv.setImageResource(R.mipmap.interval_data_off3x);
                chartIv.setImageResource(R.mipmap.chart_off3x);
                break;
            case STATE_INTERVAL:
                totalIv.setImageResource(R.mipmap.total_off3x);
                heartIv.setImageResource(R.mipmap.heart_off3x);
                intervalIv.setImageResource(R.mipmap.interval_data_on3x);
                chartIv.setImageResource(R.mipmap.chart_off3x);
                break;
            case STATE_CHART:
                totalIv.setImageResource(R.mipmap.total_off3x);
                heartIv.setImageResource(R.mipmap.heart_off3x);
                intervalIv.setImageResource(R.mipmap.interval_data_off3x);
                chartIv.setImageResource(R.mipmap.chart_on3x);
                break;
        }
    }

    /**
     * 手动设置被选中的tab
     * @param index tab位置 0-总数据 1-心率 2-分时段数据 3-Chart
     */
    public void setSelection(int index){
        // Acts like a click on that tab, callback included: setSelection(2) lights the interval
        // icon and calls onTabSelected(2). An index outside 0 to 3 changes no icon but still
        // reaches the listener.
        controlUI(index);
        if(onTabSelectedListener != null){
            onTabSelectedListener.onTabSelected(index);
        }
    }
}
