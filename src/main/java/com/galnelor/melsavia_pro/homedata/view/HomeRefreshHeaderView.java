/*
 * Shows one text of three as RecyclerRefreshLayout reports the pull: the pull hint, the release
 * hint once the pull passes its threshold, and the syncing text while refreshing.
 */
package com.galnelor.melsavia_pro.homedata.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.dinuscxj.refresh.IRefreshStatus;
import com.galnelor.melsavia_pro.R;

/**
 * The home tab's pull-to-refresh header: tells the user to pull, to let go, or that the sync runs.
 */
public class HomeRefreshHeaderView extends TextView implements IRefreshStatus {

    /**
     * Adds 16 dp above and below, and reset sets the pull hint before any pull happens.
     */
    public HomeRefreshHeaderView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.parseColor("#9B9A9B"));
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        reset();
    }

    @Override
    public void reset() {
        setText(R.string.home_refresh_pull);
    }

    @Override
    public void refreshing() {
        setText(R.string.home_refresh_syncing);
    }

    @Override
    public void pullProgress(float pullDistance, float pullProgress) {
        // Progress of 1 or more means the pull has passed the threshold. Dragging back below it
        // shows the pull hint again.
        setText(pullProgress >= 1 ? R.string.home_refresh_release : R.string.home_refresh_pull);
    }
}
