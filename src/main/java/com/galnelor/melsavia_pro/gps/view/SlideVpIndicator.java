/*
 * Draws a bar one third of a tab wide, centred in the tab given by moveOffset, and redraws
 * whenever setMoveOffset changes it. Fractional offsets place the bar between tabs.
 */
package com.galnelor.melsavia_pro.gps.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

/**
 * 运动类型页下方的滑动条，随ViewPager偏移移动
 */
public class SlideVpIndicator extends View {

    private static final int TAB_COUNT = 3;//跑步、骑行、健走

    private Paint paint;
    private float moveOffset;

    public SlideVpIndicator(Context context) {
        super(context);
        init();
    }

    public SlideVpIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xFF1374d4);
    }

    public void setMoveOffset(float offset) {
        moveOffset = offset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: a width of 900 gives 300px tabs and a 100px bar. Offset 1.5 puts the bar's left
        // edge at 1.5*300+100 = 550.
        float tabWidth = getWidth() / (float) TAB_COUNT;
        float lineWidth = tabWidth / 3;
        float left = moveOffset * tabWidth + (tabWidth - lineWidth) / 2;
        canvas.drawRect(left, 0, left + lineWidth, getHeight(), paint);
    }
}
