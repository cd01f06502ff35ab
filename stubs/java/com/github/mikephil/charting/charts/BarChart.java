// Stand-in for the chart library (a small replacement): a bar chart. Each x slot holds one bar
// per data set (a group when there are several), its height the entry's value on the left axis;
// values are written above the bars (or inside their tops) when the set draws values.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BarChart extends BarLineChartBase {

    private BarData data;
    private boolean drawValueAboveBar = true;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawValueAboveBar(boolean above) {
        drawValueAboveBar = above;
    }

    /**
     * Null is kept here and clears the chart back to its no-data text, whereas the chart library's
     * setData logs an error and keeps the data it had.
     */
    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    @Override
    protected boolean hasData() {
        return data != null && !data.getDataSets().isEmpty() && data.getXValCount() > 0;
    }

    @Override
    protected List<String> xLabels() {
        return data == null ? Collections.<String>emptyList() : data.getXVals();
    }

    @Override
    protected int xCount() {
        return data == null ? 0 : data.getXValCount();
    }

    @Override
    protected float dataMin() {
        return data.getYMin();
    }

    @Override
    protected float dataMax() {
        return data.getYMax();
    }

    @Override
    protected List<Object[]> legendEntries() {
        List<Object[]> entries = new ArrayList<>();
        for (IBarDataSet set : data.getDataSets()) {
            if (set.getLabel() != null) entries.add(new Object[]{set.getLabel(), set.getColor()});
        }
        return entries;
    }

    @Override
    protected void drawData(Canvas canvas, RectF content, float yMin, float yMax) {
        List<IBarDataSet> sets = data.getDataSets();
        int count = data.getXValCount();
        int n = sets.size();
        float slot = content.width() / count;
        float sub = slot / (n + (n > 1 ? data.getGroupSpace() / 100f : 0f));
        float groupStart = (slot - sub * n) / 2;
        float zeroY = yToPixel(Math.max(yMin, Math.min(yMax, 0f)), content, yMin, yMax);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(dp(data.getValueTextSize()));
        paint.setTextAlign(Paint.Align.CENTER);
        for (int s = 0; s < n; s++) {
            IBarDataSet set = sets.get(s);
            float space = sub * set.getBarSpace() / 2;
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry entry = set.getEntryForIndex(i);
                if (entry.getXIndex() >= Math.ceil(count * phaseX)) continue;
                float left = content.left + slot * entry.getXIndex() + groupStart + sub * s + space;
                float right = left + sub - 2 * space;
                float top = yToPixel(Math.min(yMax, entry.getVal()) * phaseY, content, yMin, yMax);
                paint.setColor(set.getColor());
                canvas.drawRect(left, Math.min(top, zeroY), right, Math.max(top, zeroY), paint);
                if (set.isDrawValuesEnabled()) {
                    float y = drawValueAboveBar ? top - dp(3) : top + paint.getTextSize() + dp(2);
                    canvas.drawText(format(entry.getVal(), yMax - yMin), (left + right) / 2, y, paint);
                }
            }
        }
        paint.setTextAlign(Paint.Align.LEFT);
    }

    private static float yToPixel(float value, RectF content, float yMin, float yMax) {
        return content.bottom - (value - yMin) / (yMax - yMin) * content.height();
    }
}
