/*
 * Draws one vertical dashed line in light grey down the horizontal centre of the view, from top to
 * bottom. The paint and path are built once at construction, and onDraw rebuilds the path from the
 * current size, so the line follows any resize.
 */
package com.galnelor.melsavia_pro.s2wifi.weightScale.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class LineDashViewH extends View {

    private Paint mPaint;
    private Path mPath;

    public LineDashViewH(Context context) {
        this(context, null);
    }

    public LineDashViewH(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineDashViewH(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    public LineDashViewH(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        initView();
    }

    private void initView() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.parseColor("#DDDDDD"));
        mPaint.setStrokeWidth(3f);
        mPaint.setPathEffect(new DashPathEffect(new float[]{15,10},0));// 线段 15，空白 10
        mPath = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the width is the line's x position, so a 40-pixel-wide view draws at x = 20.
        int height = getWidth()/2;
        // The path object is reused on every draw, so it is reset first to keep earlier lines from
        // piling up.
        mPath.reset();
        mPath.moveTo(height,0);
        mPath.lineTo(height,getHeight());
        canvas.drawPath(mPath ,mPaint);

    }
}
