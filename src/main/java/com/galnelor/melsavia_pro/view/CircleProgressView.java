/*
 * Custom view that draws a square ring centred in its bounds: a faint full track, then a white arc
 * starting at 12 o'clock whose sweep is the clamped progress, with the progress as a white
 * percentage centred inside. setProgress clamps the value to 0..100 and redraws.
 */
package com.galnelor.melsavia_pro.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top with the progress (0 to 100), the percentage in its
 * middle.
 */
public class CircleProgressView extends View {
    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int mProgress;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(6 * density);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(24 * density);
    }

    public void setProgress(int progress) {
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = mRingPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight());
        // The square is centred, then shrunk by half the stroke on each side so the stroke stays
        // inside the view. For example, a 200x100 view with a 12px stroke gives the oval
        // (56,6)-(144,94).
        float left = (getWidth() - size) / 2 + stroke / 2;
        float top = (getHeight() - size) / 2 + stroke / 2;
        mOval.set(left, top, left + size - stroke, top + size - stroke);
        mRingPaint.setColor(0x55FFFFFF);
        // The paint colour is switched between the two arcs: the translucent track first, the
        // bright progress arc over it.
        canvas.drawArc(mOval, 0, 360, false, mRingPaint);
        mRingPaint.setColor(Color.WHITE);
        // A start angle of -90 is the top, and the sweep is proportional, so progress 25 sweeps 90
        // degrees.
        canvas.drawArc(mOval, -90, 360f * mProgress / 100, false, mRingPaint);
        // Ascent is negative, so subtracting half of descent plus ascent moves the baseline down
        // until the glyphs are centred vertically.
        float y = getHeight() / 2f - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
        canvas.drawText(mProgress + "%", getWidth() / 2f, y, mTextPaint);
    }
}
