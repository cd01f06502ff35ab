package com.galnelor.melsavia_pro.homedata.view;

import android.content.Context;
import android.util.AttributeSet;

import com.dinuscxj.refresh.RecyclerRefreshLayout;

/**
 * The home tab's pull-to-refresh layout; HomeCoordinatorLayout switches it on only while the app
 * bar is fully open.
 */
public class HomeRecyclerRefresh extends RecyclerRefreshLayout {

    public HomeRecyclerRefresh(Context context) {
        super(context);
    }

    public HomeRecyclerRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
