package com.galnelor.melsavia_pro.history.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.view.MyTextView;

/**
 * The six heart-rate zones of a band's (0x61) sport record: below 50 percent of maxHeart, then
 * 50–60, 60–70, 70–80, 80–90 and above 90 percent, each with its minutes and bpm range.
 */
public class HeartF151Layout extends LinearLayout {
    private MyTextView[] heartAreas = new MyTextView[6];
    private TextView[] heartAreaTxts = new TextView[6];

    public HeartF151Layout(Context context) {
        super(context);
        initView(context);
    }

    public HeartF151Layout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.heart_f151_layout, this);
        int[] areaIds = {R.id.f151_area1, R.id.f151_area2, R.id.f151_area3, R.id.f151_area4, R.id.f151_area5, R.id.f151_area6};
        int[] txtIds = {R.id.f151_area1_txt, R.id.f151_area2_txt, R.id.f151_area3_txt, R.id.f151_area4_txt,
                R.id.f151_area5_txt, R.id.f151_area6_txt};
        for (int i = 0; i < 6; i++) {
            heartAreas[i] = (MyTextView) findViewById(areaIds[i]);
            heartAreaTxts[i] = (TextView) findViewById(txtIds[i]);
        }
    }

    /**
     * Zone bounds like Heart51Layout's, with the zone below 50 percent first: 190 gives 0–95,
     * 96–114, 115–133, 134–152, 153–171 and 172–190.
     */
    public void setAreaData(int maxHeart) {
        int lower = 0;
        for (int i = 0; i < 6; i++) {
            int upper = i == 5 ? maxHeart : Math.round(maxHeart * (i + 5) / 10f);
            heartAreaTxts[i].setText(getContext().getString(R.string.heart_area_bpm, lower, upper));
            lower = upper + 1;
        }
    }

    /**
     * Minutes in each of the six zones.
     */
    public void setHeartData(int[] heartData) {
        for (int i = 0; i < 6; i++) {
            heartAreas[i].setText(String.valueOf(heartData[i]));
        }
    }
}
