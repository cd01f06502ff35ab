/*
 * Draws a round marker sized to the view's smaller side: a ring-coloured disc with a white disc
 * over it.
 */
package com.galnelor.melsavia_pro.s2wifi.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * The marker on the weight chart's selected point: a white disc in a coloured ring.
 */
public class CircleView extends View {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleView(Context context) {
        super(context);
        ringPaint.setColor(Color.parseColor("#00A6B4"));
        fillPaint.setColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the smaller side, so the circle fits a non-square view; the white disc covers 60 %,
        // leaving the outer 40 % as the ring.
        float r = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, ringPaint);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r * 0.6f, fillPaint);
    }
}
