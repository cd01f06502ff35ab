/*
 * Drawable that paints one rounded rectangle over its bounds with a single paint. Colour, fill or
 * stroke style, corner radii, alpha and colour filter can all be changed, and each change
 * invalidates the drawable so it redraws.
 */
package com.galnelor.melsavia_pro.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A rounded rectangle filling the bounds, filled or outlined (Paint.Style), in one colour; the
 * button backgrounds of the dialogs.
 */
public class RoundImageDrawable extends Drawable {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    /**
     * Corner radii along x and y in pixels, passed straight to drawRoundRect; zero gives square
     * corners.
     */
    private float mRadioX;
    private float mRadioY;

    public RoundImageDrawable() {
        mPaint.setStrokeWidth(2);
    }

    public void setColor(int color) {
        mPaint.setColor(color);
        invalidateSelf();
    }

    public void setStyle(Paint.Style style) {
        mPaint.setStyle(style);
        invalidateSelf();
    }

    public void setRadioX(float radioX) {
        mRadioX = radioX;
        invalidateSelf();
    }

    public void setRadioY(float radioY) {
        mRadioY = radioY;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        // For any style but FILL, the rectangle is inset by half the 2px line width so the outline
        // lies inside the bounds instead of being half clipped. For example, bounds 0..100 become
        // 1..99.
        float inset = mPaint.getStyle() == Paint.Style.FILL ? 0 : mPaint.getStrokeWidth() / 2;
        mRect.set(getBounds());
        mRect.inset(inset, inset);
        canvas.drawRoundRect(mRect, mRadioX, mRadioY, mPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Reported as translucent, since the rounded corners leave pixels uncovered.
        return PixelFormat.TRANSLUCENT;
    }
}
