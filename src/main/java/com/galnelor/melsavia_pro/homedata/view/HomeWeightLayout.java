/*
 * Weight card that shows the latest weight in a text that depends on the unit, draws dated points
 * in a HomeWeightLineLayout, and labels the first and last dates under the chart. setData stores
 * the list and then calls setDate, which reads it, so setDate depends on setData having run. The
 * chart's line and points share one color, and a target weight is passed on to the chart.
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
import com.galnelor.melsavia_pro.s2wifi.data.UnitUtil;
import com.galnelor.melsavia_pro.s2wifi.view.HomeWeightLineChartView;
import com.galnelor.melsavia_pro.s2wifi.view.HomeWeightLineLayout;
import com.galnelor.melsavia_pro.s2wifi.view.WeightLineChartView;

import java.util.List;

public class HomeWeightLayout extends LinearLayout implements WeightLineChartView.MyCallBack {

    private TextView view;
    private HomeWeightLineLayout weightLineView;
    private Context context;

    TextView firstDate;
    TextView lastDate;
    List<HomeWeightLineChartView.Data> dataList;

    public HomeWeightLayout(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public HomeWeightLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.home_card_weight, this);
        view = (TextView) v.findViewById(R.id.use_last_weight);
        weightLineView = (HomeWeightLineLayout) v.findViewById(R.id.weight_line_chart);
        firstDate = (TextView) v.findViewById(R.id.first_date);
        lastDate = (TextView) v.findViewById(R.id.last_date);

    }

    public void setWeight(String weight) {
        // UnitUtil.unit() picks one of two format strings; the weight text is inserted as it is,
        // with no conversion.
        if (UnitUtil.unit()) {
            view.setText(String.format(context.getString(R.string.weight_use_last_weight_1), weight));
        } else {
            view.setText(String.format(context.getString(R.string.weight_use_last_weight), weight));
        }
    }

    public void setData(List<HomeWeightLineChartView.Data> dataList) {
        this.dataList = dataList;
        weightLineView.setDatas(dataList);
        setDate();
    }

    public void setLineColor(int color){
        weightLineView.setLineColor(color);
        weightLineView.setPointColor(color);
    }


    public void setDate() {
        // With an empty list, the date labels keep their previous text and position.
        if (dataList.size() > 0) {
            firstDate.setText(dataList.get(0).getKey());
            // The labels are moved sideways; at density 2 the first shifts 10 px and the last
            // shifts dip2px(40) × 6 = 80 × 6 = 480 px.
            firstDate.setTranslationX(dip2px(5));

            lastDate.setText(dataList.get(dataList.size() - 1).getKey());
            lastDate.setTranslationX(dip2px(40)*6);
        }

    }

    private int dip2px(float dipValue) {
        float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel; 5 dp at density 2.75 gives
        // 13.75 + 0.5, which becomes 14.
        return (int) (dipValue * scale + 0.5f);
    }



    @Override
    public void moveX(int x, int y, boolean move, WeightLineChartView.Data data) {

    }

    /**
     * Passes the target value to the chart unchanged.
     */
    public void targetWeight(int value) {
        weightLineView.targetWeight(value);
    }

}
