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
 * The home weight card's chart: the last weighings as a line, oldest on the left, one step apart,
 * scaled between the lowest and highest value (the target weight included), with the target as a
 * dashed line. Touching the chart reports the nearest weighing to the call back.
 */
public class HomeWeightLineChartView extends View {

    public interface MyCallBack {
        void moveX(int x, int y, boolean b, Data data);
    }

    public static class Data {
        private String key;
        private float value;

        public Data(String key, float value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }
    }

    private List<Data> datas = new ArrayList<>();
    private MyCallBack callBack;
    private int rulerYSpace = 20;
    private int stepSpace = 40;
    private boolean bezierLine;
    private boolean cubePoint;
    private boolean showTable;
    private int weightTarget;
    private float density;

    private Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint tablePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint targetPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public HomeWeightLineChartView(Context context) {
        this(context, null);
    }

    public HomeWeightLineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * density);
        linePaint.setColor(Color.parseColor("#13A2D7"));
        pointPaint.setColor(Color.parseColor("#13A2D7"));
        tablePaint.setColor(Color.parseColor("#DDDDDD"));
        targetPaint.setStyle(Paint.Style.STROKE);
        targetPaint.setColor(Color.parseColor("#F5A623"));
        targetPaint.setStrokeWidth(density);
        targetPaint.setPathEffect(new DashPathEffect(new float[]{6 * density, 4 * density}, 0));
    }

    public void setCallBack(MyCallBack callBack) {
        this.callBack = callBack;
    }

    public void setData(List<Data> datas) {
        this.datas = datas == null ? new ArrayList<Data>() : datas;
        invalidate();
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

    /** 0 means no target: no dashed line. */
    public void setWeightTarget(int weightTarget) {
        this.weightTarget = weightTarget;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (120 * density), heightMeasureSpec));
    }

    private float pointX(int i) {
        return getPaddingLeft() + 10 * density + i * stepSpace * density;
    }

    private float[] range() {
        float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
        for (Data d : datas) {
            min = Math.min(min, d.value);
            max = Math.max(max, d.value);
        }
        if (weightTarget > 0) {
            min = Math.min(min, weightTarget);
            max = Math.max(max, weightTarget);
        }
        if (max - min < 1) {
            min -= 1;
            max += 1;
        }
        return new float[]{min, max};
    }

    private float valueY(float value, float[] range) {
        float top = 10 * density;
        float bottom = getHeight() - 10 * density;
        return bottom - (value - range[0]) / (range[1] - range[0]) * (bottom - top);
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        if (showTable && rulerYSpace > 0) {
            for (float y = getHeight(); y >= 0; y -= rulerYSpace * density) {
                canvas.drawLine(0, y, getWidth(), y, tablePaint);
            }
        }
        if (datas.isEmpty()) return;
        float[] range = range();
        if (weightTarget > 0) {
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
                float mx = (px + x) / 2;
                line.cubicTo(mx, py, mx, y, x, y);
            } else {
                line.lineTo(x, y);
            }
            px = x;
            py = y;
        }
        canvas.drawPath(line, linePaint);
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
        if (callBack == null || datas.isEmpty()) return super.onTouchEvent(event);
        int index = Math.round((event.getX() - pointX(0)) / (stepSpace * density));
        index = Math.max(0, Math.min(datas.size() - 1, index));
        boolean moving = event.getActionMasked() == MotionEvent.ACTION_MOVE;
        callBack.moveX((int) pointX(index), index, moving, datas.get(index));
        return true;
    }
}
