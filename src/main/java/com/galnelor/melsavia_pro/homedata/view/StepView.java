/*
 * reshView stores the step and calorie values and then calls reshGoal, which stores the goals and
 * redraws once. reshGoal alone changes only the goals. onDraw draws both rings through drawRing,
 * each as a grey track with a coloured arc over it.
 */
package com.galnelor.melsavia_pro.homedata.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Activity card's rings: the outer ring is the day's steps against the step goal, the inner ring
 * the calories against the calorie goal; the step count and the calories are written inside.
 */
public class StepView extends View {
    private int step;
    private int calorie;
    private int goalStep;
    private int goalCalorie;

    private Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF oval = new RectF();
    private float density;

    public StepView(Context context) {
        this(context, null);
    }

    public StepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        ringPaint.setStrokeWidth(10 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void reshView(int step, int calorie, int goalStep, int goalCalorie) {
        this.step = step;
        this.calorie = calorie;
        reshGoal(goalStep, goalCalorie);
    }

    public void reshGoal(int goalStep, int goalCalorie) {
        this.goalStep = goalStep;
        this.goalCalorie = goalCalorie;
        invalidate();
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float stroke = ringPaint.getStrokeWidth();
        // Takes the stroke off the radius so the ring stays inside the view.
        float r = Math.min(cx, cy) - stroke;
        // Draws nothing in a small view. With a 20 px stroke, a 100 px view gives r = 30, which is
        // not above 40.
        if (r <= stroke * 2) return;
        drawRing(canvas, cx, cy, r, step, goalStep, Color.parseColor("#13A2D7"));
        // The inner ring sits 1.6 strokes in, leaving a gap of 0.6 of a stroke between the rings.
        drawRing(canvas, cx, cy, r - stroke * 1.6f, calorie, goalCalorie, Color.parseColor("#F5A623"));

        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextSize(r / 3);
        // The step count's baseline is the centre, at a third of the radius in size. The calories
        // sit a third of the radius lower, at half that size.
        canvas.drawText(String.valueOf(step), cx, cy, textPaint);
        textPaint.setColor(Color.parseColor("#9B9A9B"));
        textPaint.setTextSize(r / 6);
        canvas.drawText(calorie + " kcal", cx, cy + r / 3, textPaint);
    }

    /** A goal of 0 or less draws a full ring, as a reached goal does. */
    private void drawRing(Canvas canvas, float cx, float cy, float r, int value, int goal, int color) {
        oval.set(cx - r, cy - r, cx + r, cy + r);
        ringPaint.setColor(Color.parseColor("#EEEEEE"));
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        // The arc starts at 12 o'clock and runs clockwise. 4000 steps of an 8000 goal give 180
        // degrees, and values past the goal are capped at a full ring. A value of 0 or below gives
        // no arc at all.
        float sweep = goal <= 0 ? 360 : 360f * Math.min(value, goal) / goal;
        if (sweep > 0) {
            ringPaint.setColor(color);
            canvas.drawArc(oval, -90, sweep, false, ringPaint);
        }
    }
}
