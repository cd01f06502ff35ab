/*
 * A custom View that draws five colored bars, one for each heart-rate band, with each bar's height
 * showing its count against a vertical scale of minutes. setData stores the counts, rounds the
 * scale up and requests a redraw. onMeasure caches the view size that onDraw then uses to lay out
 * the axis labels, the bars and the baseline.
 */
package com.galnelor.melsavia_pro.history.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.util.Utils;

import java.util.Arrays;

public class HeartTotal51Chat extends View {
    private Paint textPaint, chatPaint;
    /**
     * One color per bar, indexed the same way as heartMin.
     */
    private int[] colors = new int[]{
            0xfff4d166,
            0xffefa741,
            0xffe67847,
            0xffe05849,
            0xffa44333
    };
    /**
     * Defaults to five zeros; onDraw reads indices 0 to 4, so the array needs at least five
     * entries.
     */
    private int[] heartMin = new int[5];
    private float bpmWidth, yWidth;
    private int textHeight, bottomHeight, chatPad;
    private int maxMin = 10;
    private int maxHeart = 194;
    private int mHeight, mWidth;

    public HeartTotal51Chat(Context context) {
        super(context);
        initPaint(context);
    }

    public HeartTotal51Chat(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }

    private void initPaint(Context context) {
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStrokeWidth(2);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(Utils.dip2px(context, 12));
        chatPaint = new Paint();
        chatPaint.setAntiAlias(true);
        chatPaint.setStrokeWidth(2);
        bpmWidth = textPaint.measureText("(bpm)");
        yWidth = textPaint.measureText("00");
        textHeight = Utils.dip2px(getContext(), 12);
        bottomHeight = Utils.dip2px(getContext(), 24);
        chatPad = Utils.dip2px(getContext(), 3);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mHeight = getMeasuredHeight();
        mWidth = getMeasuredWidth();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Height of the plot area, between the top label row and the bottom label strip.
        int yHeight = mHeight - bottomHeight - textHeight;
        textPaint.setTextAlign(Paint.Align.RIGHT);
        textPaint.setColor(0xff999999);
        canvas.drawText("(bpm)", mWidth, mHeight - chatPad, textPaint);
        for (int i = 0; i < 6; i++) {
            if (i == 5) {
                canvas.drawText(String.valueOf(maxMin), yWidth, textHeight, textPaint);
            } else {
                // Tick labels step by maxMin/5 in integer math; for maxMin 15 they read 0, 3, 6,
                // 9, 12, and the top value is drawn separately at i == 5.
                canvas.drawText(String.valueOf(maxMin * i / 5), yWidth, yHeight - yHeight * i / 5 + textHeight, textPaint);
            }
        }
        String minu_String = "(" + getContext().getString(R.string.minutes) + ")";
        canvas.drawText(minu_String, textPaint.measureText(String.valueOf(maxMin)) + textPaint.measureText(minu_String) + 3, textHeight, textPaint);
        textPaint.setTextAlign(Paint.Align.CENTER);
        int pad = Utils.dip2px(getContext(), 10);
        // Width left for the bars after the y labels, the bpm label and padding on both sides; it
        // is split into five equal slots.
        float xWidth = mWidth - yWidth - chatPad - bpmWidth - pad * 2;
        for (int i = 0; i < 6; i++) {
            float left = i * xWidth / 5f + yWidth + chatPad;
            float right = (i + 1) * xWidth / 5f + yWidth + chatPad;
            if (i < 5) {
                chatPaint.setColor(colors[i]);
                // Bar top scales the count to the plot height; with yHeight 200, count 6 and
                // maxMin 15 the bar is 6*200/15 = 80 px tall.
                canvas.drawRect(left + pad, yHeight - heartMin[i] * yHeight / maxMin + textHeight, right + pad, mHeight - bottomHeight, chatPaint);
            }
            // Six boundary labels at 50% to 100% of maxHeart; for 194 they are 97, 116, 135, 155,
            // 174 and 194.
            canvas.drawText(String.valueOf(maxHeart * (i + 5) / 10), left + pad, mHeight - chatPad, textPaint);
        }
        textPaint.setColor(0x334a4b4d);
        canvas.drawLine(yWidth + chatPad, mHeight - bottomHeight, mWidth - bpmWidth, mHeight - bottomHeight, textPaint);
    }

    public void setData(int[] heart, int maxHeart) {
        // A floor of 10 keeps the scale non-zero when all counts are small.
        maxMin = 10;
        if (heart != null) {
            for (int i = 0; i < heart.length; i++) {
                if (heart[i] > maxMin) maxMin = heart[i];
            }
            // Stores a copy, so later changes to the caller's array do not alter the chart.
            heartMin = Arrays.copyOf(heart, heart.length);
        } else {
            for (int i = 0; i < heartMin.length; i++) {
                heartMin[i] = 0;
            }
        }
        // Rounds up to a multiple of 5 so the five ticks are whole numbers; 23 becomes 25, while
        // 10 stays 10.
        if (maxMin % 5 != 0) {
            maxMin = maxMin / 5 * 5 + 5;
        }
        // Widens the y label column when the top label has three digits.
        if (maxMin >= 100) yWidth = textPaint.measureText("000");
        else yWidth = textPaint.measureText("00");
        this.maxHeart = maxHeart;
        // postInvalidate lets setData be called from a non-UI thread.
        postInvalidate();
    }
}
