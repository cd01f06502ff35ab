package com.galnelor.melsavia_pro.gps.view;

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
 * A tab strip with three clickable tabs: total, interval and chart. The heart tab is hidden when
 * the layout is inflated. A tab click, or a call to setSelection, first calls controlUI to make
 * that tab's icon the only "on" image, then passes the same index to the listener if one is set.
 * Only the two-argument constructor inflates the layout and attaches the click handlers.
 */
public class GpsTopBar extends LinearLayout {

    /**
     * Tab indexes used both for icon state and for listener callbacks. They run from 0 to 3, with
     * heart as 1.
     */
    private static final int STATE_TOTAL = 0;
    private static final int STATE_HEART = 1;
    private static final int STATE_INTERVAL = 2;
    private static final int STATE_CHART = 3;

    private int state = STATE_TOTAL;

    private ImageView totalIv, intervalIv, chartIv;

    private RelativeLayout totalBtn, intervalBtn, chartBtn;

    public interface OnTabSelectedListener {
        void onTabSelected(int index);
    }

    public GpsTopBar(Context context) {
        super(context);
    }

    public GpsTopBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
        initEvent();
    }

    /**
     * May stay null. Each callback site checks for null before calling it.
     */
    private OnTabSelectedListener onTabSelectedListener;

    public void setOnTabSelectedListener(OnTabSelectedListener onTabSelectedListener) {
        this.onTabSelectedListener = onTabSelectedListener;
    }

    private void initEvent() {
        totalBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                controlUI(0);
                if (onTabSelectedListener != null) {
                    onTabSelectedListener.onTabSelected(0);
                }
            }
        });

        intervalBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                controlUI(STATE_INTERVAL);
                if (onTabSelectedListener != null) {
                    onTabSelectedListener.onTabSelected(STATE_INTERVAL);
                }
            }
        });
        chartBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                controlUI(STATE_CHART);
                if (onTabSelectedListener != null) {
                    onTabSelectedListener.onTabSelected(STATE_CHART);
                }
            }
        });
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mInflater.inflate(R.layout.top_bar_layout, this);

        totalBtn = (RelativeLayout) findViewById(R.id.total_btn);
        // The heart tab is hidden and never gets a click handler, so index 1 is never sent by a
        // click.
        findViewById(R.id.heart_btn).setVisibility(GONE);
        intervalBtn = (RelativeLayout) findViewById(R.id.interval_data_btn);
        chartBtn = (RelativeLayout) findViewById(R.id.chart_btn);

        totalIv = (ImageView) findViewById(R.id.total_iv);
        intervalIv = (ImageView) findViewById(R.id.interval_iv);
        chartIv = (ImageView) findViewById(R.id.chart_iv);
    }

    /**
     * Sets every icon to its off image and then the chosen one to on. For STATE_HEART (1) all
     * three stay off because the heart tab has no icon here, and an index outside 0 to 3 changes
     * nothing.
     */
    public void controlUI(int state) {
        switch (state) {
            case STATE_TOTAL: {
                totalIv.setImageResource(R.mipmap.total_on3x);
                intervalIv.setImageResource(R.mipmap.interval_data_off3x);
                chartIv.setImageResource(R.mipmap.chart_off3x);
            }
            break;

            case STATE_HEART: {
                totalIv.setImageResource(R.mipmap.total_off3x);
                intervalIv.setImageResource(R.mipmap.interval_data_off3x);
                chartIv.setImageResource(R.mipmap.chart_off3x);
            }
            break;

            case STATE_INTERVAL: {
                totalIv.setImageResource(R.mipmap.total_off3x);
                intervalIv.setImageResource(R.mipmap.interval_data_on3x);
                chartIv.setImageResource(R.mipmap.chart_off3x);
            }
            break;

            case STATE_CHART: {
                totalIv.setImageResource(R.mipmap.total_off3x);
                intervalIv.setImageResource(R.mipmap.interval_data_off3x);
                chartIv.setImageResource(R.mipmap.chart_on3x);
            }
            break;
        }
    }

    /**
     * Does the same thing as a user click, including the listener callback. For example,
     * setSelection(3) shows only the chart icon as on and calls onTabSelected(3).
     */
    public void setSelection(int index) {
        controlUI(index);
        if (onTabSelectedListener != null) {
            onTabSelectedListener.onTabSelected(index);
        }
    }

}
