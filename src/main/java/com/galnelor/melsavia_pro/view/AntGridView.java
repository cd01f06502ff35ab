/*
 * Grid view that grows to the full height of its rows instead of scrolling. After drawing its
 * children it traces a light grey line along the right and bottom edge of each visible cell.
 */
package com.galnelor.melsavia_pro.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * A GridView as tall as all its rows, for grids inside a scrolling page. Unless setLineShow(false),
 * thin lines divide the cells.
 */
public class AntGridView extends GridView {
    private boolean lineShow = true;
    private final Paint linePaint = new Paint();

    public AntGridView(Context context) {
        super(context);
        linePaint.setColor(Color.LTGRAY);
    }

    public AntGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(Color.LTGRAY);
    }

    public void setLineShow(boolean lineShow) {
        this.lineShow = lineShow;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An AT_MOST spec with a huge size makes GridView measure every row and report their
        // summed height. The shift keeps the size inside the bits MeasureSpec leaves for size,
        // since the top two bits hold the mode.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!lineShow) {
            return;
        }
        // Lines are drawn after the children so they lie on top. Each cell draws only its right
        // and bottom edges, so no outer top or left border appears.
        for (int i = 0; i < getChildCount(); i++) {
            View cell = getChildAt(i);
            canvas.drawLine(cell.getRight(), cell.getTop(), cell.getRight(), cell.getBottom(), linePaint);
            canvas.drawLine(cell.getLeft(), cell.getBottom(), cell.getRight(), cell.getBottom(), linePaint);
        }
    }
}
