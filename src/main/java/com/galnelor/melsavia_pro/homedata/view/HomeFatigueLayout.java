/*
 * Fatigue card that shows a single number with its time, or a no-data label when the number is 0.
 */
package com.galnelor.melsavia_pro.homedata.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.view.MyTextView;

public class HomeFatigueLayout extends LinearLayout {

    private TextView times;
    private TextView noData;
    private MyTextView fatigueNum;

    public HomeFatigueLayout(Context context) {
        super(context);

        initView();
    }

    public HomeFatigueLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.home_card_fatigue, this);
        times = (TextView) findViewById(R.id.home_fatigue_time);
        noData = (TextView) findViewById(R.id.home_fatigue_null);
        fatigueNum = (MyTextView) findViewById(R.id.fatigue_txt);
        // Only the label is set here; the number and time keep the visibility from the layout file
        // until the first refreshView.
        noData.setVisibility(VISIBLE);
    }

    /**
     * 0 counts as no reading: the number is hidden and the time is made INVISIBLE, so it still
     * takes its space. The no-data label is shown only when there is no reading.
     */
    public void refreshView(int number, String time) {
        if (number == 0) {
            times.setVisibility(INVISIBLE);
            noData.setVisibility(VISIBLE);
            fatigueNum.setVisibility(GONE);
        } else {
            times.setVisibility(VISIBLE);
            noData.setVisibility(GONE);
            fatigueNum.setVisibility(VISIBLE);
            // Any non-zero value is shown as it is; 35 shows "35". The time string is set without
            // formatting.
            fatigueNum.setText(number + "");
            times.setText(time);
        }
    }
}
