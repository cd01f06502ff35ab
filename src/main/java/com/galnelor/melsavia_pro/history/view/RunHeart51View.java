/*
 * Draws six horizontal bars, one per zone, from the data that setData stores. Each bar's length
 * and label come from getPercent, which divides the zone's minutes by the total passed in, not by
 * the sum of the minutes.
 */
package com.galnelor.melsavia_pro.history.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.galnelor.melsavia_pro.util.Utils;

import java.util.Arrays;

/**
 * The six heart-rate zones of one sport record as one horizontal bar each, its length the zone's
 * share of all counted minutes, with the percentage beside it.
 */
public class RunHeart51View extends View {
    /**
     * One colour per zone, in zone order.
     */
    private int[] colors = new int[]{
            0xff9ac8f5,
            0xfff4d166,
            0xffefa741,
            0xffe67847,
            0xffe05849,
            0xffa44333
    };
    private Paint barPaint;
    private Paint textPaint;
    private int total;
    private int[] mins = new int[6];

    public RunHeart51View(Context context) {
        super(context);
        initPaint();
    }

    public RunHeart51View(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void initPaint() {
        barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(0xFF666666);
        textPaint.setTextSize(Utils.dip2px(getContext(), 12));
        textPaint.setTextAlign(Paint.Align.RIGHT);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float rowHeight = getHeight() / 6f;
        // Keeps room on the right for the widest label, "100%", plus 4 dp.
        float textWidth = textPaint.measureText("100%") + Utils.dip2px(getContext(), 4);
        float barMax = getWidth() - textWidth;
        for (int i = 0; i < 6; i++) {
            int percent = getPercent(i);
            // Each bar fills the middle half of its row; the right-aligned label's baseline is at
            // three quarters of the row.
            float top = i * rowHeight + rowHeight / 4;
            barPaint.setColor(colors[i]);
            canvas.drawRect(0, top, barMax * percent / 100f, top + rowHeight / 2, barPaint);
            canvas.drawText(percent + "%", getWidth(), top + rowHeight / 2, textPaint);
        }
    }

    /**
     * The zone's whole percentage of total; 0 when nothing was counted.
     */
    public int getPercent(int zone) {
        // Integer division truncates: mins {3, 3, 3, 0, 0, 0} with total 9 give 33 each, so the
        // labels can add up to less than 100.
        return total > 0 ? mins[zone] * 100 / total : 0;
    }

    public void setData(int total, int[] mins) {
        this.total = total;
        // The array is copied and sized to six: a shorter array is padded with zeros, and extra
        // entries are dropped.
        this.mins = Arrays.copyOf(mins, 6);
        postInvalidate();
    }
}
