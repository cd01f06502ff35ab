/*
 * Sleep card that shows total sleep as hours and minutes, plus a bar view of sleep segments, or
 * zeros and a no-data label when there is nothing to show. refreshSleep takes a HomeSleepData or
 * null. Both the null case and the initial state go through noSleep.
 */
package com.galnelor.melsavia_pro.homedata.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.common.MelsaviaApplication;
import com.galnelor.melsavia_pro.homedata.data.HomeSleepData;

public class HomeSleepLayout extends LinearLayout {

    private TextView hours;
    private TextView mins;
    private TextView times;
    private TextView noData;
    private LifeLoggerSleepBarView barView;

    public HomeSleepLayout(Context context) {
        super(context);

        initView();
    }

    public HomeSleepLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.home_card_sleep, this);
        barView = (LifeLoggerSleepBarView) findViewById(R.id.sleep_bar_step);
        hours = (TextView) findViewById(R.id.home_sleep_hour);
        mins = (TextView) findViewById(R.id.home_sleep_min);
        times = (TextView) findViewById(R.id.home_sleep_time);
        noData = (TextView) findViewById(R.id.home_sleep_null);

        hours.setTypeface(MelsaviaApplication.dincond_bold_font);
        mins.setTypeface(MelsaviaApplication.dincond_bold_font);
        noSleep();
    }

    public void refreshSleep(HomeSleepData sleepData) {
        if (sleepData == null) {
            noSleep();
            // Both branches fill the sync-time text with an empty argument.
            times.setText(getContext().getString(R.string.sleep_sync_time, ""));
        } else {
            noData.setVisibility(GONE);
            // Total minutes are split into hours and the remainder; 455 gives 7 and 35. The
            // minutes are not zero-padded, so 425 shows 7 and 5, while noSleep shows "00".
            hours.setText(String.valueOf(sleepData.getTotalMin()/60));
            mins.setText(String.valueOf(sleepData.getTotalMin()%60));
            // Segment data, bar width, status and start and end minutes go straight to the bar
            // view.
            barView.setButtonTextAndWidth(sleepData.getNonbott(), sleepData.getBarWidth(), sleepData.getSleepStatus(), sleepData.getStartMin(), sleepData.getEndMin());
            times.setText(getContext().getString(R.string.sleep_sync_time, ""));
        }
    }

    /**
     * Resets the numbers, the label and the bar, but leaves the sync-time text as it is.
     */
    private void noSleep(){
        hours.setText("0");
        mins.setText("00");
        noData.setVisibility(VISIBLE);
        barView.noData();
    }

}
