/*
 * Draws a bar out of 100 in three pieces from left to right: the reached part, the suffix text
 * just after it, and the unreached part from beyond the text to the right padding. The text's
 * width is subtracted from the bar's length, so the text still fits inside the padding at 100. The
 * setters clamp or replace their input and then redraw.
 */
package com.galnelor.melsavia_pro.s2wifi.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A horizontal bar out of 100: the reached part in one colour, the rest in another, and the
 * suffix text (the value) drawn at the end of the reached part.
 */
public class NumberProgressBar extends View {
    private static final int MAX = 100;
    private int progress;
    private String suffix = "";
    private final Paint reachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        reachedPaint.setColor(Color.parseColor("#00A6B4"));
        unreachedPaint.setColor(Color.parseColor("#CCCCCC"));
        textPaint.setColor(Color.parseColor("#222222"));
        textPaint.setTextSize(12 * density);
    }

    public void setReachedBarColor(int color) {
        reachedPaint.setColor(color);
        invalidate();
    }

    public void setUnreachedBarColor(int color) {
        unreachedPaint.setColor(color);
        invalidate();
    }

    /** Kept within 0..100. */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setSuffix(String suffix) {
        // A null suffix becomes empty, so measureText and drawText always get a string.
        this.suffix = suffix == null ? "" : suffix;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float barHeight = 4 * density;
        float textWidth = textPaint.measureText(suffix);
        // Length left for the reached part: the content width minus the text and 8 dp of gaps, 4
        // dp on each side of the text. Example: a 300 px view, no padding, density 2 and 40 px of
        // text give 300 - 40 - 16 = 244 px, so progress 50 ends at 122 px.
        float width = getWidth() - getPaddingLeft() - getPaddingRight() - textWidth - 8 * density;
        float top = (getHeight() - barHeight) / 2;
        float reachedEnd = getPaddingLeft() + width * progress / MAX;
        canvas.drawRect(getPaddingLeft(), top, reachedEnd, top + barHeight, reachedPaint);
        float textStart = reachedEnd + 4 * density;
        // Ascent is negative, so this baseline puts the middle of the text's box at the view's
        // vertical centre.
        canvas.drawText(suffix, textStart, (getHeight() - textPaint.ascent() - textPaint.descent()) / 2, textPaint);
        // Starts after the text and the second 4 dp gap, so the unreached part never runs under
        // the text.
        canvas.drawRect(textStart + textWidth + 4 * density, top, getWidth() - getPaddingRight(), top + barHeight, unreachedPaint);
    }
}
