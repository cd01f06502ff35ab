/*
 * Wraps a HomeWeightLineChartView in a RelativeLayout and passes data, colours and a target weight
 * through to it. setDatas registers this layout as the chart's callback and hands over the list.
 * It then sets Y ruler spacing and step spacing, and chooses straight lines with cube points and
 * the table turned off. Those settings are applied again on every setDatas call.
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

public class HomeWeightLineLayout extends RelativeLayout implements HomeWeightLineChartView.MyCallBack {
    private HomeWeightLineChartView lineChartView;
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

    public HomeWeightLineLayout(Context context) {
        this(context, null);
    }

    public HomeWeightLineLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeWeightLineLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The default display's metrics give the whole screen width in pixels, not this view's
        // measured width.
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        initView(context, attrs, defStyleAttr, 0);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public HomeWeightLineLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        initView(context, attrs, defStyleAttr, defStyleRes);
    }

    private void initView(Context context, AttributeSet attrs, int styleAttr, int defStyleAttr) {
        // The chart is built from getContext() alone, so the attrs and style values given to this
        // layout are not passed on to it.
        lineChartView = new HomeWeightLineChartView(getContext());
        // MATCH_PARENT makes the chart as wide as this layout, while WRAP_CONTENT leaves the
        // height to the chart's own measuring.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(lineChartView, layoutParams);

    }

    public void setDatas(List<HomeWeightLineChartView.Data> datas) {
        // setDatas is the only place in this class that registers the callback, so the chart has
        // no callback from this layout until it first runs.
        lineChartView.setCallBack(this);
        lineChartView.setData(datas);
        if (lineChartView != null)
            lineChartView.setRulerYSpace(20);   //设置刻度值Y轴的间距
        if (lineChartView != null)
            lineChartView.setStepSpace(40);
        lineChartView.setBezierLine(false);  //默认直线
        // The cube-point and table options are reset to off on every call, after the data has been
        // set.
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
        // Measuring is left entirely to RelativeLayout.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    @Override
    public void moveX(int x, int y, boolean b, HomeWeightLineChartView.Data data) {
    }

    /**
     * dp转换成px
     */
    private int dip2px(float dipValue) {
        float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel, e.g. 10.3 dp
        // at density 1.5 gives 15.45 + 0.5 = 15.95, truncated to 15.
        return (int) (dipValue * scale + 0.5f);
    }

    public void targetWeight(int weight) {
        // Passes the target straight to the chart, with no range check here.
        lineChartView.setWeightTarget(weight);
    }


    /**
     * Receives one chart Data point at a time.
     */
    public interface Listener {
        void data(HomeWeightLineChartView.Data data);
    }
}
