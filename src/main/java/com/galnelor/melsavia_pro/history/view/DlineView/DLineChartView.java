/*
 * Draws a polyline of DlineDataBean values scaled against maxRealYValue, with optional y labels at
 * the top and bottom. setDatas and setShowmins redraw at once, while the other setters take effect
 * at the next draw, so they belong before setDatas. Each draw recomputes every point's pixel
 * position and writes it into the bean's realX and realY.
 */
package com.galnelor.melsavia_pro.history.view.DlineView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 折线图：配速或步频随时间变化。reverse时数值小的在上(配速越快越高)
 */
public class DLineChartView extends View {

    private List<DlineDataBean> datas = new ArrayList<>();
    private boolean reverse;
    private int maxRealYValue;
    private boolean showYText;
    private boolean showCorner;
    private boolean showmins;//Y轴文字按 分'秒'' 显示
    private Paint linePaint, textPaint;

    public DLineChartView(Context context) {
        super(context);
        init();
    }

    public DLineChartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        float density = getResources().getDisplayMetrics().density;
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * density);
        linePaint.setColor(0xFF1374d4);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(0xFF999999);
        textPaint.setTextSize(10 * density);
    }

    public void setReverse(boolean reverse) {
        this.reverse = reverse;
    }

    public void setMaxRealYValue(int maxRealYValue) {
        this.maxRealYValue = maxRealYValue;
    }

    public void setShowYText(boolean showYText) {
        this.showYText = showYText;
    }

    public void setShowCorner(boolean showCorner) {
        this.showCorner = showCorner;
        // Rounds the joints of the line with an 8 dp radius; false removes the effect.
        linePaint.setPathEffect(showCorner ? new CornerPathEffect(8 * getResources().getDisplayMetrics().density) : null);
    }

    public void setShowmins(boolean showmins) {
        this.showmins = showmins;
        invalidate();
    }

    public void setDatas(List<DlineDataBean> datas) {
        this.datas = datas;
        invalidate();
    }

    /**
     * With showmins the value is read as minutes: 5.5 rounds to 330 seconds and gives "5'30''",
     * and 5.1 gives "5'6''" because seconds are not padded. Otherwise the value is truncated to an
     * int.
     */
    private String yText(float value) {
        if (showmins) {
            int sec = Math.round(value * 60);
            return sec / 60 + "'" + sec % 60 + "''";
        }
        return String.valueOf((int) value);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Leaves room for the widest minute label plus 8 px when labels are shown.
        float left = showYText ? textPaint.measureText("00'00''") + 8 : 0;
        float top = textPaint.getTextSize();
        float width = getWidth() - left;
        float height = getHeight() - top * 2;
        // A max of 0 or less becomes 1, so the scaling never divides by zero.
        int max = maxRealYValue > 0 ? maxRealYValue : 1;
        if (showYText) {
            // With reverse, 0 is labelled at the top and max at the bottom.
            canvas.drawText(yText(reverse ? 0 : max), 0, top, textPaint);
            canvas.drawText(yText(reverse ? max : 0), 0, top + height, textPaint);
        }
        if (datas == null || datas.isEmpty()) {
            return;
        }
        Path path = new Path();
        for (int i = 0; i < datas.size(); i++) {
            DlineDataBean bean = datas.get(i);
            // Values above max are capped at the edge of the plot.
            float ratio = Math.min(bean.value / max, 1f);
            // A single point sits in the middle. Otherwise the points are spaced evenly from left
            // to the right edge: 5 points over 400 px are 100 px apart.
            bean.realX = (int) (left + (datas.size() == 1 ? width / 2 : width * i / (datas.size() - 1)));
            // Normally 0 maps to the bottom (top + height) and max to top; reverse flips this.
            bean.realY = (int) (top + (reverse ? height * ratio : height * (1 - ratio)));
            if (i == 0) {
                path.moveTo(bean.realX, bean.realY);
            } else {
                path.lineTo(bean.realX, bean.realY);
            }
        }
        canvas.drawPath(path, linePaint);
    }
}
