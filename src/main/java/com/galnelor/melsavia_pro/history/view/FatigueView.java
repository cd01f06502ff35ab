/*
 * Draws one vertical range bar centred in the view, with a line between the positions of minY and
 * maxY, a circle at each end and a larger circle at the midpoint. Values are scaled against the
 * fixed maxFa of 150, so 0 sits padding above the bottom edge and 150 sits padding below the top.
 * maxY and minY come from the two-int constructor or from initData, which also picks the end and
 * line colours from its select flag. Nothing is drawn while maxY is 0.
 */
package com.galnelor.melsavia_pro.history.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.galnelor.melsavia_pro.util.Utils;

public class FatigueView extends View {
    private final int maxFa = 150;
    private int maxY;
    private int minY;
    private Paint paint;
    private int padding;
    private int seColor = 0xFFA9DC9B;
    private int rColor = 0xFF73C75C;
    private int lColor = 0xFF69C250;

    public FatigueView(Context context) {
        super(context);
        initPaint(context);
    }

    public FatigueView(Context context, int max, int min) {
        super(context);
        this.maxY = max;
        this.minY = min;
        initPaint(context);
    }

    public FatigueView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }

    public FatigueView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context);
    }

    private void initPaint(Context context) {
        paint = new Paint();
        paint.setStrokeWidth(Utils.dpToPx(8, context));
        paint.setAntiAlias(true);
        padding = Utils.dpToPx(8, context);
        seColor = 0xFFA9DC9B;
    }

    /**
     * Stores the range and colours only; they show up the next time the view is drawn.
     */
    public void initData(int max, int min, boolean select) {
        maxY = max;
        minY = min;
        if (select) {
            seColor = 0xFFFFFFFF;
            rColor = 0xFFA9DC9B;
            lColor = 0xFF69C250;
        } else {
            seColor = 0xFFA9DC9B;
            rColor = 0xFF73C75C;
            lColor = 0xFF53BA37;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (maxY == 0) return;
        int mWidth = getMeasuredWidth();
        int mHeight = getMeasuredHeight();


        int ron1 = Utils.dpToPx(5, getContext());
        int ron2 = Utils.dpToPx(6, getContext());
        Log.i("testMargin", "item的高度: " + mHeight);
        paint.setColor(lColor);// 黄绿

        // minY maps to the lower point (larger y) and maxY to the higher one. With height 300,
        // padding 8, minY 30 and maxY 90, pMax = 300 - 60 - 8 = 232 and pMin = 300 - 180 - 8 =
        // 112. The multiply comes before the divide, so integer division keeps precision.
        int pMax = mHeight - minY * mHeight / maxFa - padding;
        int pMin = mHeight - maxY * mHeight / maxFa - padding;

        // Each y here has padding taken off a second time, so the example bar runs from 224 up to
        // 104.
        canvas.drawLine(mWidth / 2, pMax - padding, mWidth / 2,
                pMin - padding, paint);
        paint.setColor(rColor);
        canvas.drawCircle(mWidth / 2, pMax - padding, ron1, paint);
        canvas.drawCircle(mWidth / 2, pMin - padding, ron1, paint);
        paint.setColor(0xFFA9DC9B);
        // The midpoint uses the same double padding: (232 - 112) / 2 + 112 - 8 = 164.
        canvas.drawCircle(mWidth / 2, (pMax - pMin) / 2 + pMin - padding, ron2,
                paint);
    }

    public void selectView(boolean isSelect) {
        if (isSelect) {
            seColor = 0xFFFFFFFF;
        } else {
            seColor = 0xFFA9DC9B;
        }
    }
}
