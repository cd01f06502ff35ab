/*
 * Turns TosGallery into a vertical picker. The constructor sets the inherited orientation to
 * vertical. setTextItems installs an adapter that builds centred text rows of a fixed height.
 * dispatchDraw draws the rows first and then two light grey lines over them. The lines mark the
 * top and bottom edges of a band as tall as the selected row, centred in the padded height.
 */
package com.galnelor.melsavia_pro.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * Vertical TosGallery for pickers: the selected row sits between two lines across the middle.
 */
public class WheelView extends TosGallery {
    /**
     * Both drawLine calls share this paint, and its colour and width are set once in the
     * constructor.
     */
    private final Paint mLinePaint = new Paint();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mOrientation = VERTICAL;
        mLinePaint.setColor(Color.LTGRAY);
        // The stroke is one density unit in pixels, so about 1 dp, and never less than 1 px:
        // density 2 gives 2 px, density 0.75 gives 1 px.
        mLinePaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
        setWillNotDraw(false);
    }

    /**
     * Shows the texts as the wheel's rows, one centred line each.
     */
    public void setTextItems(String[] items) {
        // Converted once and captured by the adapter: 40 dp is 80 px at density 2, and every row
        // gets that height.
        final int rowHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                getResources().getDisplayMetrics());
        // Resource id 0 is passed because getView is overridden and builds its own rows, so the
        // ArrayAdapter never inflates a layout.
        setAdapter(new ArrayAdapter<String>(getContext(), 0, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView tv = (TextView) convertView;
                // A recycled row already has its layout params and style, so only a new row is set
                // up; the text is set on both paths.
                if (tv == null) {
                    tv = new TextView(getContext());
                    tv.setLayoutParams(new TosGallery.LayoutParams(LayoutParams.MATCH_PARENT, rowHeight));
                    tv.setGravity(Gravity.CENTER);
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                    tv.setTextColor(Color.BLACK);
                }
                tv.setText(getItem(position));
                return tv;
            }
        });
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View selected = getSelectedView();
        // With no adapter or no items there is no selected view, and only the rows are drawn.
        if (selected == null) {
            return;
        }
        // Midpoint between the padded top and bottom: height 300 with paddings 20 and 40 gives (20
        // + 260) / 2 = 140.
        int center = (getPaddingTop() + getHeight() - getPaddingBottom()) / 2;
        float half = selected.getHeight() / 2f;
        // With a selected row 80 px tall and center 140, the lines fall at y 100 and 180 and span
        // the full width, padding included.
        canvas.drawLine(0, center - half, getWidth(), center - half, mLinePaint);
        canvas.drawLine(0, center + half, getWidth(), center + half, mLinePaint);
    }
}
