/*
 * Draws a vertical marker between a maximum and a minimum heart value: a filled circle at each,
 * joined by a 1 dp line and centred horizontally. Values are scaled against a fixed maxHeart of
 * 194, with 0 at the bottom edge and 194 at pad below the top. setData sets both values and the
 * colour and then redraws. Nothing is drawn while the maximum is 0 or less.
 */
package com.galnelor.melsavia_pro.history.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.galnelor.melsavia_pro.util.Utils;

public class Heart53View extends View {
    private Paint mPaint;
    private int mWidth;
    private int mHeight;
    private int mMax;
    private int mMin;
    private int pad;
    private int round;
    private int lineWidth;
    private int maxHeart;

    public Heart53View(Context context) {
        super(context);
        initPaint();
    }

    public Heart53View(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void initPaint() {
        maxHeart = 194;
        round = Utils.dip2px(getContext(), 5);
        lineWidth = Utils.dip2px(getContext(), 1);
        pad = Utils.dip2px(getContext(), 5);
        mPaint = new Paint();
        mPaint.setColor(0xFFE98A80);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(lineWidth);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Caches the measured size so onDraw can use it without measuring again.
        mHeight = getMeasuredHeight();
        mWidth = getMeasuredWidth();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With height 205 and pad 5, yHeight is 200, so a value of 97 lands at 200 - 100 + 5 = 105
        // and a value of 0 lands at 205.
        int yHeight = mHeight - pad;
        if (mMax > 0) {
            canvas.drawCircle(mWidth / 2, (yHeight - mMax * yHeight / maxHeart) + pad, round, mPaint);
            canvas.drawCircle(mWidth / 2, (yHeight - mMin * yHeight / maxHeart) + pad, round, mPaint);
            canvas.drawLine(mWidth / 2, (yHeight - mMax * yHeight / maxHeart) + pad, mWidth / 2, (yHeight - mMin * yHeight / maxHeart) + pad, mPaint);
        }
    }

    public void setData(int color, int max, int min) {
        mMax = max;
        mMin = min;
        mPaint.setColor(color);
        invalidate();
    }

    public void changeColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }
}
