/*
 * Draws the weighings as a line chart. pointX places index i at the view's centre plus (i -
 * selected) steps plus any pending drag, and valueY maps a value between range()'s min and max
 * onto the height. selected and dragOffset hold the scroll state: setData resets them, touch
 * changes them, and report gives the callback the selected point's pixel place.
 * HomeWeightLineChartView overrides pointX, range, valueY, showsTarget and touch, so onDraw
 * follows whatever layout a subclass defines.
 */
package com.galnelor.melsavia_pro.s2wifi.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The weight page's chart: the weighings as a line, oldest on the left, one step apart, scrolled
 * so that the selected weighing stands at the horizontal centre. New data selects the newest
 * weighing; dragging sideways selects the one that comes to the centre. Each selection is told
 * to the call back with the point's place; the target weight is a dashed line when it falls
 * within the weighings' range.
 */
public class WeightLineChartView extends View {

    /**
     * report passes y raised by MARKER_HALF; when b is false, x and y are 0 and data is null.
     */
    public interface MyCallBack {
        /**
         * @param b false when there is no point to mark
         */
        void moveX(int x, int y, boolean b, Data data);
    }

    /**
     * key is carried for the caller and is not used in drawing; time stays 0 until setTime.
     */
    public static class Data {
        private String key;
        private float value;
        private long time;

        public Data(String key, float value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public float getValue() {
            return value;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }
    }

    /** The marker the layout puts on the point is 64 px. */
    private static final int MARKER_HALF = 32;

    /**
     * Never null after setData, which swaps null for an empty list, so onDraw and onTouchEvent can
     * test isEmpty.
     */
    protected List<Data> datas = new ArrayList<>();
    protected MyCallBack callBack;
    private int rulerYSpace = 20;
    protected int stepSpace = 40;
    private boolean bezierLine;
    private boolean cubePoint;
    private boolean showTable;
    protected int weightTarget;
    protected final float density;
    /** Index of the weighing at the centre. */
    private int selected = -1;
    /** Sideways drag not yet turned into steps, in px. */
    private float dragOffset;
    /**
     * Last touch x, so each MOVE adds only the distance since the previous event.
     */
    private float lastX;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint tablePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint targetPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WeightLineChartView(Context context) {
        this(context, null);
    }

    public WeightLineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * density);
        linePaint.setColor(Color.parseColor("#00A6B4"));
        pointPaint.setColor(Color.parseColor("#00A6B4"));
        tablePaint.setColor(Color.parseColor("#DDDDDD"));
        targetPaint.setStyle(Paint.Style.STROKE);
        targetPaint.setColor(Color.parseColor("#F5A623"));
        targetPaint.setStrokeWidth(density);
        targetPaint.setPathEffect(new DashPathEffect(new float[]{6 * density, 4 * density}, 0));
    }

    public void setCallBack(MyCallBack callBack) {
        this.callBack = callBack;
    }

    /** Selects the newest weighing and tells it once the view has its size. */
    public void setData(List<Data> datas) {
        this.datas = datas == null ? new ArrayList<Data>() : datas;
        // An empty list leaves selected at -1, which report turns into moveX(0, 0, false, null).
        selected = this.datas.size() - 1;
        dragOffset = 0;
        invalidate();
        // Posted so that report runs after layout, when the getWidth and getHeight that pointX and
        // valueY use are no longer 0.
        post(new Runnable() {
            @Override
            public void run() {
                report();
            }
        });
    }

    /** Spacing in dp of the horizontal rules drawn when the table is shown. */
    public void setRulerYSpace(int rulerYSpace) {
        this.rulerYSpace = rulerYSpace;
        invalidate();
    }

    /** Distance in dp between two weighings. */
    public void setStepSpace(int stepSpace) {
        this.stepSpace = stepSpace;
        invalidate();
    }

    public void setBezierLine(boolean bezierLine) {
        this.bezierLine = bezierLine;
        invalidate();
    }

    /** Square points instead of round ones. */
    public void setCubePoint(boolean cubePoint) {
        this.cubePoint = cubePoint;
        invalidate();
    }

    public void setShowTable(boolean showTable) {
        this.showTable = showTable;
        invalidate();
    }

    public void setLineColor(int color) {
        linePaint.setColor(color);
        invalidate();
    }

    public void setPointColor(int color) {
        pointPaint.setColor(color);
        invalidate();
    }

    public void setWeightTarget(int weightTarget) {
        this.weightTarget = weightTarget;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (200 * density), heightMeasureSpec));
    }

    /**
     * Example: width 400 px, density 2, step 40 dp, selected 5 and no drag put index 3 at 200 +
     * (-2) * 80 = 40 px.
     */
    protected float pointX(int i) {
        return getWidth() / 2f + (i - selected) * stepSpace * density + dragOffset;
    }

    /**
     * A span narrower than 2 is widened by 1 on each side, so valueY has a non-zero span; for
     * example, all values at 60 give 59..61.
     */
    protected float[] range() {
        float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
        for (Data d : datas) {
            min = Math.min(min, d.value);
            max = Math.max(max, d.value);
        }
        if (max - min < 2) {
            min -= 1;
            max += 1;
        }
        return new float[]{min, max};
    }

    /**
     * Maps min to 20 dp above the bottom and max to 40 dp below the top. Example: height 400,
     * density 1 and range 50..70 put 60 at 380 - 0.5 * 340 = 210.
     */
    protected float valueY(float value, float[] range) {
        float top = 40 * density;
        float bottom = getHeight() - 20 * density;
        return bottom - (value - range[0]) / (range[1] - range[0]) * (bottom - top);
    }

    private void report() {
        if (callBack == null) return;
        if (selected < 0 || selected >= datas.size()) {
            callBack.moveX(0, 0, false, null);
            return;
        }
        float y = valueY(datas.get(selected).value, range());
        callBack.moveX((int) pointX(selected), (int) y - MARKER_HALF, true, datas.get(selected));
    }

    /**
     * Base rule: the dashed target appears only when it lies within the weighings' range.
     */
    protected boolean showsTarget(float[] range) {
        return weightTarget >= range[0] && weightTarget <= range[1];
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        // Rules run upward from the bottom edge every rulerYSpace dp; without the > 0 check, a
        // zero spacing would loop forever.
        if (showTable && rulerYSpace > 0) {
            for (float y = getHeight(); y >= 0; y -= rulerYSpace * density) {
                canvas.drawLine(0, y, getWidth(), y, tablePaint);
            }
        }
        // Returns after the rules, so an empty chart still shows its grid.
        if (datas.isEmpty()) return;
        float[] range = range();
        if (showsTarget(range)) {
            float ty = valueY(weightTarget, range);
            Path target = new Path();
            target.moveTo(0, ty);
            target.lineTo(getWidth(), ty);
            canvas.drawPath(target, targetPaint);
        }
        Path line = new Path();
        float px = 0, py = 0;
        for (int i = 0; i < datas.size(); i++) {
            float x = pointX(i);
            float y = valueY(datas.get(i).value, range);
            if (i == 0) {
                line.moveTo(x, y);
            } else if (bezierLine) {
                // Each cubic has both control points at the horizontal midpoint, one at the
                // previous height and one at the new height, so the curve is flat at every point.
                float mx = (px + x) / 2;
                line.cubicTo(mx, py, mx, y, x, y);
            } else {
                line.lineTo(x, y);
            }
            px = x;
            py = y;
        }
        canvas.drawPath(line, linePaint);
        // Points are drawn after the line so they sit on top; r is the radius, or half the side of
        // a square point.
        float r = 3 * density;
        for (int i = 0; i < datas.size(); i++) {
            float x = pointX(i);
            float y = valueY(datas.get(i).value, range);
            if (cubePoint) {
                canvas.drawRect(x - r, y - r, x + r, y + r, pointPaint);
            } else {
                canvas.drawCircle(x, y, r, pointPaint);
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no data, or when a subclass's touch returns false, the plain View handles the
        // event.
        if (datas.isEmpty() || !touch(event)) return super.onTouchEvent(event);
        return true;
    }

    /** Handles a touch on a chart with data; false passes it on to the plain view. */
    protected boolean touch(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                dragOffset += event.getX() - lastX;
                lastX = event.getX();
                float step = stepSpace * density;
                // Counts the whole steps dragged, rounded; dragging left moves toward newer
                // weighings. Example: with an 80 px step and an offset of -100, round(1.25) = 1,
                // so selected grows by 1 and the offset becomes -20, keeping the line under the
                // finger.
                int moved = Math.round(-dragOffset / step);
                // Clamped to the list, so extra drag past either end stays in dragOffset and only
                // shifts the line until release.
                int index = Math.max(0, Math.min(datas.size() - 1, selected + moved));
                if (index != selected) {
                    dragOffset += (index - selected) * step;
                    selected = index;
                    report();
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Dropping the leftover offset snaps the selected point back to the centre.
                dragOffset = 0;
                invalidate();
                break;
        }
        return true;
    }
}
