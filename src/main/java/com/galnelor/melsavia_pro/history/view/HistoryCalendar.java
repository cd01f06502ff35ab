/*
 * Draws one month from year, month and day, which update sets and then redraws. Each day's cell
 * position comes from firstColumn, and daysInMonth gives the count. onTouchEvent maps a lifted
 * touch back to a cell with the same grid arithmetic. If the cell holds a valid, non-future day,
 * it marks that day and reports it through the OnCalendarDayClick listener. The constructor starts
 * on today.
 */
package com.galnelor.melsavia_pro.history.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.galnelor.melsavia_pro.moldel.CalendarDayClickData;
import com.galnelor.melsavia_pro.moldel.OnCalendarDayClick;

import java.text.DateFormatSymbols;
import java.util.Calendar;

/**
 * One month of days in seven columns, Sunday first, under a row of weekday names. The chosen day
 * is marked; days after today are grey and take no click. A click on a day reports it to the
 * OnCalendarDayClick.
 */
public class HistoryCalendar extends View {
    /**
     * Row 0 holds the weekday names; six week rows are enough for any month's layout.
     */
    private static final int ROWS = 7;//星期行 + 6周
    private int year;
    private int month;
    private int day;
    private OnCalendarDayClick onCalendarDayClick;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Index 0 of this array is empty and indexes 1..7 run from Sunday to Saturday, which is why
     * onDraw reads i + 1.
     */
    private final String[] weeks = DateFormatSymbols.getInstance().getShortWeekdays();

    public HistoryCalendar(Context context) {
        this(context, null);
    }

    public HistoryCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        selectPaint.setColor(Color.parseColor("#815EB2"));
        Calendar cal = Calendar.getInstance();
        update(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));
    }

    public void setOnCalendarDayClick(OnCalendarDayClick onCalendarDayClick) {
        this.onCalendarDayClick = onCalendarDayClick;
    }

    /**
     * Shows the month (1..12) of the year with the day marked.
     */
    public void update(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
        invalidate();
    }

    /** Column of the month's first day, 0 for Sunday. */
    private int firstColumn() {
        Calendar cal = Calendar.getInstance();
        // Calendar months are 0-based, hence month - 1. DAY_OF_WEEK is 1 for Sunday, so
        // subtracting 1 gives column 0.
        cal.set(year, month - 1, 1);
        return cal.get(Calendar.DAY_OF_WEEK) - 1;
    }

    private int daysInMonth() {
        Calendar cal = Calendar.getInstance();
        cal.set(year, month - 1, 1);
        return cal.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private boolean isFuture(int d) {
        Calendar today = Calendar.getInstance();
        int now = today.get(Calendar.YEAR) * 10000 + (today.get(Calendar.MONTH) + 1) * 100 + today.get(Calendar.DAY_OF_MONTH);
        // Dates are packed as year * 10000 + month * 100 + day. The month-and-day part stays below
        // 10000, so comparing the packed numbers orders by year, then month, then day.
        return year * 10000 + month * 100 + d > now;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellW = getWidth() / 7f;
        float cellH = getHeight() / (float) ROWS;
        // Moves the baseline so the text is centred vertically in a cell.
        float textY = cellH / 2 - (textPaint.descent() + textPaint.ascent()) / 2;
        textPaint.setColor(Color.GRAY);
        for (int i = 0; i < 7; i++) {
            canvas.drawText(weeks[i + 1], cellW * i + cellW / 2, textY, textPaint);
        }
        int first = firstColumn();
        for (int d = 1; d <= daysInMonth(); d++) {
            int index = first + d - 1;
            // Day d lands at cell first + d - 1. With first = 3, day 1 is row 1, column 3, and day
            // 5 is row 2, column 0.
            float cx = cellW * (index % 7) + cellW / 2;
            float top = cellH * (index / 7 + 1);
            if (d == day) {
                canvas.drawCircle(cx, top + cellH / 2, Math.min(cellW, cellH) / 2 - 2, selectPaint);
                textPaint.setColor(Color.WHITE);
            } else {
                textPaint.setColor(isFuture(d) ? Color.LTGRAY : Color.DKGRAY);
            }
            canvas.drawText(String.valueOf(d), cx, top + textY, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Claiming the down event is what makes the matching up event arrive here.
            return true;
        }
        if (event.getAction() != MotionEvent.ACTION_UP || getWidth() == 0 || getHeight() == 0) {
            return super.onTouchEvent(event);
        }
        int column = (int) (event.getX() * 7 / getWidth());
        int row = (int) (event.getY() * ROWS / getHeight());
        // Inverts the drawing layout: with first = 3, a tap in row 2, column 0 gives (1 * 7) + 0 -
        // 3 + 1 = 5.
        int d = (row - 1) * 7 + column - firstColumn() + 1;
        // Taps on the weekday row, on a touch at the very right edge (column 7), on blank cells or
        // on future days are consumed and ignored.
        if (row < 1 || column > 6 || d < 1 || d > daysInMonth() || isFuture(d)) {
            return true;
        }
        day = d;
        invalidate();
        performClick();
        if (onCalendarDayClick != null) {
            // The last argument is column + 1, which is 1 for Sunday through 7 for Saturday.
            onCalendarDayClick.onDayClick(new CalendarDayClickData((int) event.getX(), (int) event.getY(),
                    year, month, d, column + 1));
        }
        return true;
    }
}
