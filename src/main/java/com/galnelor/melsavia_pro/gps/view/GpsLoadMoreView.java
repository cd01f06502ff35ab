/*
 * Footer view of the GPS history list, with a spinner and one text line, switched by setLoadType
 * among the loading, failed and no-more states.
 */
package com.galnelor.melsavia_pro.gps.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galnelor.melsavia_pro.R;

/**
 * GPS记录列表的底部：加载中、加载失败（点击重试）、没有更多
 */
public class GpsLoadMoreView extends LinearLayout {

    /**
     * GpsInfoAdapter passes these in through GpsFootItem or its own footType.
     */
    public static final int LOAD_MORE = 0;
    public static final int LOAD_FAIL = 1;
    public static final int LOAD_END = 2;

    private ProgressBar progressBar;
    private TextView loadTxt;

    public GpsLoadMoreView(Context context) {
        super(context);
        initView(context);
    }

    public GpsLoadMoreView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // Centers the inflated content inside this LinearLayout.
        setGravity(Gravity.CENTER);
        // Inflated with this as parent and attached, so the children can be looked up right after.
        LayoutInflater.from(context).inflate(R.layout.gps_load_more_view, this);
        progressBar = (ProgressBar) findViewById(R.id.gps_load_progress);
        loadTxt = (TextView) findViewById(R.id.gps_load_txt);
    }

    /**
     * Any value other than LOAD_MORE or LOAD_FAIL shows the end text; only LOAD_MORE shows the
     * spinner.
     */
    public void setLoadType(int loadType) {
        progressBar.setVisibility(loadType == LOAD_MORE ? View.VISIBLE : View.GONE);
        if (loadType == LOAD_MORE) {
            loadTxt.setText(R.string.gps_loading);
        } else if (loadType == LOAD_FAIL) {
            loadTxt.setText(R.string.gps_load_fail);
        } else {
            loadTxt.setText(R.string.gps_load_end);
        }
    }
}
