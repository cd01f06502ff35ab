/*
 * Heart-rate card that passes an array of readings to a NewHeartChat and shows the latest reading
 * as a number, or no-data placeholders when there is none.
 */
package com.galnelor.melsavia_pro.homedata.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.common.MelsaviaApplication;

public class HomeHeartLayout extends LinearLayout {

    private NewHeartChat lineChart;
    private TextView noData;
    private TextView myHeart;
    private View noHeart;

    public HomeHeartLayout(Context context) {
        super(context);

        initView();
    }

    public HomeHeartLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.home_card_heart, this);
        lineChart = (NewHeartChat) findViewById(R.id.heart_chart);
        noData = (TextView) findViewById(R.id.home_heart_null);
        myHeart = (TextView) findViewById(R.id.home_heart_num);
        myHeart.setTypeface(MelsaviaApplication.dincond_bold_font);
        noHeart = findViewById(R.id.home_heart_null1);

        lineChart.setVisibility(VISIBLE);
        // The number is INVISIBLE rather than GONE, so it keeps its space before the first
        // refresh.
        myHeart.setVisibility(INVISIBLE);
    }

    /**
     * Only hasData picks which views show; the array goes to the chart in both cases. In the
     * no-data branch the chart keeps its current visibility, and the last number text is hidden
     * but not cleared.
     */
    public void refreshChat(int[] heart, int lastHeart, boolean hasData) {
        if (hasData) {
            noData.setVisibility(GONE);
            lineChart.setVisibility(VISIBLE);
            noHeart.setVisibility(GONE);
            myHeart.setVisibility(VISIBLE);
            myHeart.setText(String.valueOf(lastHeart));
        } else {
            noData.setVisibility(VISIBLE);
            noHeart.setVisibility(VISIBLE);
            myHeart.setVisibility(INVISIBLE);
        }
        lineChart.setData(heart);
    }

}
