/*
 * Weight card for the home screen. The constructors inflate the card into this layout and cache
 * its views. setWeight writes the last weight in a unit-dependent format, and setData passes
 * points to the line chart and labels its first and last keys. setClick and setBar let the host
 * react to the measure button and show a loading bar. setData must come before any direct call to
 * setDate, which reads the stored list.
 */
package com.galnelor.melsavia_pro.homedata.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.s2wifi.data.UnitUtil;
import com.galnelor.melsavia_pro.s2wifi.view.HomeWeightLineChartView;
import com.galnelor.melsavia_pro.s2wifi.view.HomeWeightLineLayout;
import com.galnelor.melsavia_pro.s2wifi.view.WeightLineChartView;

import java.util.List;

public class HomeLfWeightLayout extends LinearLayout implements WeightLineChartView.MyCallBack{

    private Context context;
    private TextView view;
    private HomeWeightLineLayout weightLineView;
    TextView firstDate;
    TextView lastDate;
    private RelativeLayout btnClick;
    /**
     * Null until setData stores the list the chart was given.
     */
    List<HomeWeightLineChartView.Data> dataList;

    public HomeLfWeightLayout(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public HomeLfWeightLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        // Passing this as the root attaches the inflated children directly to this LinearLayout.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.home_lf_card_weight, this);
        view =  inflate.findViewById(R.id.use_last_weight);
        weightLineView =  inflate.findViewById(R.id.weight_line_chart);
        firstDate =inflate.findViewById(R.id.first_date);
        lastDate =inflate.findViewById(R.id.last_date);
        btnClick = inflate.findViewById(R.id.click_to_measure);
        // Looked up on this layout rather than on inflate; both are the same view because the card
        // was inflated into this.
        bar = findViewById(R.id.progressbar_weight);
    }

    /**
     * UnitUtil.unit() picks one of two format strings, and weightData is put into it unchanged.
     */
    public void setWeight(String weightData) {
        if (UnitUtil.unit()) {
            view.setText(String.format(context.getString(R.string.weight_use_last_weight_1), weightData));
        } else {
            view.setText(String.format(context.getString(R.string.weight_use_last_weight), weightData));
        }
    }

    public void setData(List<HomeWeightLineChartView.Data> data) {
        dataList = data;
        weightLineView.setDatas(data);
        setDate();
    }

    public void setLineColor(int lineColor) {
        weightLineView.setLineColor(lineColor);
        weightLineView.setPointColor(lineColor);
    }

    /**
     * An empty list leaves the labels unchanged. At density 2, the first label moves 10 px and the
     * last moves 80 * 6 = 480 px. dp2px rounds before the multiplication, so at density 1.5 it
     * gives 60 * 6 = 360.
     */
    public void setDate() {
        if (dataList.size()>0) {
            firstDate.setText(dataList.get(0).getKey());
            firstDate.setTranslationX(dp2px(5));
            lastDate.setText(dataList.get(dataList.size()-1).getKey());
            lastDate.setTranslationX(dp2px(40)*6);
        }
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel, e.g. 5 dp at density 1.5 gives 7.5
     * + 0.5 = 8.
     */
    private int dp2px(float dp) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    public void targetWeight(int target) {
        weightLineView.targetWeight(target);
    }

    @Override
    public void moveX(int moveX, int currentDay, boolean isAnimate, WeightLineChartView.Data data) {

    }


    /**
     * The listener goes on the click_to_measure container, not on the whole card.
     */
    public void setClick(OnClickListener onClickListener) {
        btnClick.setOnClickListener(onClickListener);
    }

    private ProgressBar bar;
    /**
     * Only the latest hide is kept, so that a new show can cancel it.
     */
    private Runnable hideBarRunnable;

    // Shows the progress bar, hiding it again after five seconds
    public void setBar(boolean b) {
        if(b){
            bar.setVisibility(VISIBLE);
            // An earlier delayed hide is cancelled, so each show keeps the bar for five seconds.
            bar.removeCallbacks(hideBarRunnable);
            hideBarRunnable = new Runnable() {
                @Override
                public void run() {
                    bar.setVisibility(GONE);
                }
            };
            bar.postDelayed(hideBarRunnable,5*1000);
        } else{
            // A hide that is still pending stays posted; when it runs it only sets GONE again.
            bar.setVisibility(GONE);
        }
    }
}
