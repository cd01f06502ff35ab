package com.galnelor.melsavia_pro.s2wifi.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * The home weight card's chart: the last weighings as a line, oldest on the left, one step apart,
 * scaled between the lowest and highest value (the target weight included), with the target as a
 * dashed line. Touching the chart reports the nearest weighing to the call back.
 */
public class HomeWeightLineChartView extends WeightLineChartView {

    public HomeWeightLineChartView(Context context) {
        this(context, null);
    }

    public HomeWeightLineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLineColor(Color.parseColor("#13A2D7"));
        setPointColor(Color.parseColor("#13A2D7"));
    }

    @Override
    public void setData(List<Data> datas) {
        this.datas = datas == null ? new ArrayList<Data>() : datas;
        invalidate();
    }

    /** 0 means no target: no dashed line. */
    @Override
    protected boolean showsTarget(float[] range) {
        return weightTarget > 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (120 * density), heightMeasureSpec));
    }

    @Override
    protected float pointX(int i) {
        return getPaddingLeft() + 10 * density + i * stepSpace * density;
    }

    @Override
    protected float[] range() {
        float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
        for (Data d : datas) {
            min = Math.min(min, d.getValue());
            max = Math.max(max, d.getValue());
        }
        if (weightTarget > 0) {
            min = Math.min(min, weightTarget);
            max = Math.max(max, weightTarget);
        }
        if (max - min < 1) {
            min -= 1;
            max += 1;
        }
        return new float[]{min, max};
    }

    @Override
    protected float valueY(float value, float[] range) {
        float top = 10 * density;
        float bottom = getHeight() - 10 * density;
        return bottom - (value - range[0]) / (range[1] - range[0]) * (bottom - top);
    }

    @Override
    protected boolean touch(MotionEvent event) {
        if (callBack == null) return false;
        int index = Math.round((event.getX() - pointX(0)) / (stepSpace * density));
        index = Math.max(0, Math.min(datas.size() - 1, index));
        boolean moving = event.getActionMasked() == MotionEvent.ACTION_MOVE;
        callBack.moveX((int) pointX(index), (int) valueY(datas.get(index).getValue(), range()), moving, datas.get(index));
        return true;
    }
}
