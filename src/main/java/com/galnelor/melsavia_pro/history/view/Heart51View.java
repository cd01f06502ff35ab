/*
 * Draws a single stacked bar over the middle half of the view width, one coloured block per zone,
 * from minData[4] at the bottom up to minData[0] at the top. Each block's height is its value over
 * maxMins times the view height, so values summing to maxMins fill the full height. setData copies
 * the array, keeps the previous maxMins when given zero or less, and triggers a redraw.
 */
package com.galnelor.melsavia_pro.history.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import java.util.Arrays;

public class Heart51View extends View {
    private Paint mPaint;
    private int[] minData = new int[5];
    private int maxMins;

    public Heart51View(Context context) {
        super(context);
        initPaint();
    }

    public Heart51View(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void initPaint() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        maxMins = 60;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int mHeight = getMeasuredHeight();
        int mWidth = getMeasuredWidth();
        if (maxMins <= 0) maxMins = 60;
        // With height 120, maxMins 60 and minData {10, 5, 5, 5, 5}, lastY1 = 110, lastY2 = 100,
        // lastY3 = 90, lastY4 = 80 and lastY5 = 120 - 30 * 2 = 60. A total above maxMins puts the
        // top above y 0.
        int lastY1 = mHeight - minData[4] * mHeight / maxMins;
        mPaint.setColor(0xFFA44333);
        canvas.drawRect(mWidth / 4, lastY1, mWidth * 3 / 4, mHeight, mPaint);

        int lastY2 = mHeight - (minData[4] + minData[3]) * mHeight / maxMins;
        mPaint.setColor(0xFFE0584A);// 红
        canvas.drawRect(mWidth / 4, lastY2, mWidth * 3 / 4, lastY1, mPaint);

        int lastY3 = mHeight - (minData[4] + minData[3] + minData[2]) * mHeight / maxMins;
        mPaint.setColor(0xFFE67847);// 亮红
        canvas.drawRect(mWidth / 4, lastY3, mWidth * 3 / 4, lastY2, mPaint);

        int lastY4 = mHeight - (minData[4] + minData[3] + minData[2] + minData[1]) * mHeight / maxMins;
        mPaint.setColor(0xFFEFA741);// 橙
        canvas.drawRect(mWidth / 4, lastY4, mWidth * 3 / 4, lastY3, mPaint);

        int lastY5 = mHeight - (minData[0] + minData[1] + minData[2] + minData[3] + minData[4]) * mHeight / maxMins;
        mPaint.setColor(0xFFF4D166);// 黄
        canvas.drawRect(mWidth / 4, lastY5, mWidth * 3 / 4, lastY4, mPaint);
    }

    /**
     * onDraw reads indexes 0 to 4, so the array needs at least five entries.
     */
    public void setData(int[] minData, int maxMins) {
        this.minData = Arrays.copyOf(minData, minData.length);
        if (maxMins > 0)
            this.maxMins = maxMins;
        this.invalidate();
    }
}
