/*
 * Stacks a WeightLineChartView and a 64-pixel CircleView in a RelativeLayout, and uses the circle
 * as a marker driven by the chart's moveX callback. setDatas registers this layout as the
 * callback, loads the list and selects Bezier curves. When moveX reports b as true, the marker
 * moves down to the absolute y value. When b is false, the marker is pushed 200 pixels up, out of
 * view. Every non-null Data point from moveX is forwarded to the Listener if one has been set.
 */
package com.galnelor.melsavia_pro.s2wifi.view;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import java.util.List;

public class WeightLineLayout extends RelativeLayout implements WeightLineChartView.MyCallBack {
    private WeightLineChartView lineChartView;
    private int screenWidth;

    public Listener getListener() {
        return listener;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    Listener listener;

    View view;
    RelativeLayout.LayoutParams layoutParams1;

    public WeightLineLayout(Context context) {
        this(context, null);
    }

    public WeightLineLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeightLineLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        initView(context, attrs, defStyleAttr, 0);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public WeightLineLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        initView(context, attrs, defStyleAttr, defStyleRes);
    }

    private void initView(Context context, AttributeSet attrs, int styleAttr, int defStyleAttr) {
        // The chart gets no attrs or style, so XML attributes on this layout do not reach it.
        lineChartView = new WeightLineChartView(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(lineChartView, layoutParams);
        view = new CircleView(getContext());
        // LayoutParams sizes are in pixels and dip2px is not applied, so the marker is 64 px
        // square at any screen density.
        layoutParams1 = new LayoutParams(64, 64);
        // Horizontal centring fixes the marker's x position, so only its vertical translation
        // changes later.
        layoutParams1.addRule(CENTER_HORIZONTAL);
        addView(view, layoutParams1);
        // Starting 200 px above the top keeps the marker hidden until the chart reports a visible
        // point.
        view.setTranslationY(-200);
    }

    public void setDatas(List<WeightLineChartView.Data> datas) {
        lineChartView.setCallBack(this);
        lineChartView.setData(datas);
        if (lineChartView != null)
            lineChartView.setRulerYSpace(20);   //设置刻度值Y轴的间距
        if (lineChartView != null)
            lineChartView.setStepSpace(40);
        // Unlike the home chart, this one draws the line as smoothed Bezier curves.
        lineChartView.setBezierLine(true);
        lineChartView.setCubePoint(false);
        lineChartView.setShowTable(false);
    }

    public void setLineColor(int color) {
        lineChartView.setLineColor(color);
    }

    public void setPointColor(int color) {
        lineChartView.setPointColor(color);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    @Override
    public void moveX(int x, int y, boolean b, WeightLineChartView.Data data) {

        if (b) {
            // Resetting the x translation to 0 keeps the marker on the horizontal centre set by
            // CENTER_HORIZONTAL.
            view.setTranslationX(0);
            // Math.abs maps both y = -120 and y = 120 to a translation of 120 px down.
            view.setTranslationY((float) (Math.abs(y)));
        } else {
            // 移出可见区域
            view.setTranslationY(-200);
        }
        // The listener is notified whether or not the marker is shown, as long as data and the
        // listener are both non-null.
        if (data != null && listener != null) {

            listener.data(data);
        }
    }

    /**
     * dp转换成px
     */
    private int dip2px(float dipValue) {
        float scale = getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel for positive input, e.g. 20 dp at density 2.0 gives 40.5,
        // truncated to 40.
        return (int) (dipValue * scale + 0.5f);
    }

    public void targetWeight(int weight) {
        lineChartView.setWeightTarget(weight);
    }


    public interface Listener {
        void data(WeightLineChartView.Data data);
    }
}
