/*
 * setData copies the minute values and picks the top of the y scale. onDraw draws five evenly
 * spaced y labels and then the line segments between neighbouring minutes. Both the labels and the
 * line map a value the same way: 0 sits at the view's bottom and maxY sits textHeight below the
 * top.
 */
package com.galnelor.melsavia_pro.history.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.galnelor.melsavia_pro.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Heart-rate curve of one sport record: one value a minute, spread evenly across the width, with
 * a y scale from 0 to the highest value rounded up to 20. Zero values are gaps.
 */
public class RunHeartChat extends View {
    private Paint linePaint;
    private Paint textPaint;
    private List<Integer> hearts = new ArrayList<>();
    private int maxY = 200;
    /**
     * The left margin for the y labels: the width of "000" plus 4 dp, where the line starts.
     */
    private float yWidth;
    private int textHeight;

    public RunHeartChat(Context context) {
        super(context);
        initPaint();
    }

    public RunHeartChat(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void initPaint() {
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(0xFFE0584A);
        linePaint.setStrokeWidth(Utils.dip2px(getContext(), 2));
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(0xFF999999);
        textPaint.setTextSize(Utils.dip2px(getContext(), 12));
        textPaint.setTextAlign(Paint.Align.RIGHT);
        yWidth = textPaint.measureText("000") + Utils.dip2px(getContext(), 4);
        textHeight = Utils.dip2px(getContext(), 12);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int mHeight = getHeight() - textHeight;
        int mWidth = getWidth();
        // Five y labels, 0 at the bottom and maxY at the top.
        for (int i = 0; i <= 4; i++) {
            // The same mapping as the line: i = 0 lands at the bottom edge and i = 4 at
            // textHeight.
            float y = mHeight - mHeight * i / 4f + textHeight;
            // Integer steps of maxY: 160 gives 0, 40, 80, 120, 160.
            canvas.drawText(String.valueOf(maxY * i / 4), yWidth - Utils.dip2px(getContext(), 4), y, textPaint);
        }
        // With fewer than two values only the scale is drawn.
        if (hearts.size() < 2) return;
        float xStep = (mWidth - yWidth) / (hearts.size() - 1);
        for (int i = 0; i < hearts.size() - 1; i++) {
            int h1 = hearts.get(i);
            int h2 = hearts.get(i + 1);
            // A segment is skipped when either end is 0, so a missing minute leaves a gap on both
            // sides.
            if (h1 == 0 || h2 == 0) continue;
            canvas.drawLine(yWidth + i * xStep, mHeight - mHeight * h1 / (float) maxY + textHeight,
                    yWidth + (i + 1) * xStep, mHeight - mHeight * h2 / (float) maxY + textHeight, linePaint);
        }
    }

    public void setData(List<Integer> hearts) {
        this.hearts = new ArrayList<>(hearts);
        int max = 0;
        for (int heart : hearts) {
            if (heart > max) max = heart;
        }
        // Rounds up to a multiple of 20: 143 becomes 160, while 140 stays 140. An empty list or
        // all values at 0 or below keeps 200.
        maxY = max <= 0 ? 200 : (max + 19) / 20 * 20;
        postInvalidate();
    }
}
