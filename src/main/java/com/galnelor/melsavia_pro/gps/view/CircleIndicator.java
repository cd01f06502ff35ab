/*
 * Draws a row of count faint dots and one white dot at a fractional position, so the white dot
 * glides between dots while pages are dragged. setViewPager sets the count and remeasures;
 * setChanging and setChangeOver move the white dot.
 */
package com.galnelor.melsavia_pro.gps.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

/**
 * 首页GPS卡片的圆点指示器，选中的圆点随滑动移动
 */
public class CircleIndicator extends View {

    private Paint paint;
    private int count;
    private float position;//当前位置（页，含滑动偏移）
    private float radius;
    private float space;

    public CircleIndicator(Context context) {
        super(context);
        init();
    }

    public CircleIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        float density = getResources().getDisplayMetrics().density;
        radius = 3 * density;
        space = 12 * density;
    }

    public void setViewPager(int count) {
        this.count = count;
        // Width depends on count, so a new layout pass is needed, not just a redraw.
        requestLayout();
        invalidate();
    }

    //滑动中
    public void setChanging(int position, float positionOffset) {
        this.position = position + positionOffset;
        invalidate();
    }

    //滑动结束
    public void setChangeOver(int position) {
        this.position = position;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (count * space + getPaddingLeft() + getPaddingRight());
        int height = (int) (radius * 2 + getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Centers the row. With density 2, radius is 6 px and space is 24 px; three dots in a 100
        // px view start at (100 - 72) / 2 + 12 = 26, then 50 and 74.
        float start = (getWidth() - count * space) / 2 + space / 2;
        float cy = getHeight() / 2f;
        paint.setColor(0x66FFFFFF);
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(start + i * space, cy, radius, paint);
        }
        paint.setColor(Color.WHITE);
        // Position is not clamped: 1.5 puts the white dot at 26 + 36 = 62, halfway between the
        // second and third dots.
        canvas.drawCircle(start + position * space, cy, radius, paint);
    }
}
