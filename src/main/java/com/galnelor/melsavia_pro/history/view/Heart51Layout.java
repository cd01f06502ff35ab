/*
 * Inflates the heart_activity layout into this LinearLayout and shows five heart-rate zones, each
 * with a count view and a bpm-range label. setAreaData fills the five range labels from one
 * maximum heart rate, and setHeartData fills the five counts from an array. Both rely on initView
 * having bound the views in the constructor.
 */
package com.galnelor.melsavia_pro.history.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.view.MyTextView;
import com.library.KLog;

public class Heart51Layout extends LinearLayout {
    private MyTextView heartArea1;
    private TextView heartArea1Txt;

    private MyTextView heartArea2;
    private TextView heartArea2Txt;

    private MyTextView heartArea3;
    private TextView heartArea3Txt;

    private MyTextView heartArea4;
    private TextView heartArea4Txt;

    private MyTextView heartArea5;
    private TextView heartArea5Txt;

    public Heart51Layout(Context context) {
        super(context);
        initView(context);
    }

    public Heart51Layout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Passing this as root attaches the inflated children directly, so the findViewById calls
     * below find them on this layout.
     */
    private void initView(Context context) {
        LayoutInflater mInflate = LayoutInflater.from(context);
        mInflate.inflate(R.layout.heart_activity, this);
        heartArea1 = (MyTextView) findViewById(R.id.heart_area1);
        heartArea1Txt = (TextView) findViewById(R.id.heart_area1_txt);

        heartArea2 = (MyTextView) findViewById(R.id.heart_area2);
        heartArea2Txt = (TextView) findViewById(R.id.heart_area2_txt);

        heartArea3 = (MyTextView) findViewById(R.id.heart_area3);
        heartArea3Txt = (TextView) findViewById(R.id.heart_area3_txt);

        heartArea4 = (MyTextView) findViewById(R.id.heart_area4);
        heartArea4Txt = (TextView) findViewById(R.id.heart_area4_txt);

        heartArea5 = (MyTextView) findViewById(R.id.heart_area5);
        heartArea5Txt = (TextView) findViewById(R.id.heart_area5_txt);
    }

    /**
     * Zones are 50–60, 60–70, 70–80, 80–90 and 90–100 percent of maxHeart. Each lower bound is one
     * above the previous rounded upper bound, so the ranges don't overlap. maxHeart * n is an int
     * product divided by a float, and Math.round gives back an int for the format string. For
     * maxHeart 190 the zones are 95–114, 115–133, 134–152, 153–171 and 172–190.
     */
    public void setAreaData(int maxHeart) {
        heartArea1Txt.setText(getContext().getString(R.string.heart_area_bpm, Math.round(maxHeart * 5 / 10f), Math.round(maxHeart * 6 / 10f)));
        heartArea2Txt.setText(getContext().getString(R.string.heart_area_bpm, Math.round(maxHeart * 6 / 10f) + 1, Math.round(maxHeart * 7 / 10f)));
        heartArea3Txt.setText(getContext().getString(R.string.heart_area_bpm, Math.round(maxHeart * 7 / 10f) + 1, Math.round(maxHeart * 8 / 10f)));
        heartArea4Txt.setText(getContext().getString(R.string.heart_area_bpm, Math.round(maxHeart * 8 / 10f) + 1, Math.round(maxHeart * 9 / 10f)));
        heartArea5Txt.setText(getContext().getString(R.string.heart_area_bpm, Math.round(maxHeart * 9 / 10f) + 1, maxHeart));
        KLog.i(Math.round(maxHeart * 8 / 10f) + "----------------" + maxHeart);
    }

    /**
     * Index 0 goes to zone 1 through index 4 to zone 5, and entries past the fifth are ignored. A
     * null or shorter array shows 0 in every zone.
     */
    public void setHeartData(int[] heartData) {
        if (heartData != null && heartData.length >= 5) {
            heartArea1.setText(String.valueOf(heartData[0]));
            heartArea2.setText(String.valueOf(heartData[1]));
            heartArea3.setText(String.valueOf(heartData[2]));
            heartArea4.setText(String.valueOf(heartData[3]));
            heartArea5.setText(String.valueOf(heartData[4]));
        } else {
            heartArea1.setText("0");
            heartArea2.setText("0");
            heartArea3.setText("0");
            heartArea4.setText("0");
            heartArea5.setText("0");
        }
    }

}
