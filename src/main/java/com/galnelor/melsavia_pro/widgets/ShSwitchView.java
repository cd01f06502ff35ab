/*
 * Custom View that keeps its on/off state in mOn and draws it from its current size. The track is
 * pill-shaped, green when on and light grey when off, with a white knob at the right or left end.
 * Its own click listener flips mOn, redraws, then reports the new state; setOn only stores and
 * redraws. It wants 51 x 31 dp unless the parent's measure specs say otherwise.
 */
package com.galnelor.melsavia_pro.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * An on/off switch: a rounded track with a round knob, green and right when on. A tap flips it and
 * tells the OnSwitchStateChangeListener; setOn from code does not.
 */
public class ShSwitchView extends View {

    public interface OnSwitchStateChangeListener {
        void onSwitchStateChange(boolean isOn);
    }

    /**
     * Opaque ARGB track colours for the on and off states.
     */
    private static final int COLOR_ON = 0xFF4CD964;
    private static final int COLOR_OFF = 0xFFE5E5E5;

    /**
     * The paint and the rectangle are reused on every onDraw instead of being allocated per frame.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private boolean mOn;
    private OnSwitchStateChangeListener mListener;

    public ShSwitchView(Context context) {
        this(context, null);
    }

    public ShSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        // The view keeps a single click listener, so a caller's setOnClickListener would replace
        // this one and stop the toggling.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state flips before the listener runs, so the listener receives the new
                // value.
                mOn = !mOn;
                invalidate();
                if (mListener != null) {
                    mListener.onSwitchStateChange(mOn);
                }
            }
        });
    }

    public void setOn(boolean on) {
        mOn = on;
        invalidate();
    }

    public void setOnSwitchStateChangeListener(OnSwitchStateChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize keeps the wanted size unless an EXACTLY spec, or a smaller AT_MOST spec,
        // overrides it. At density 2 the wanted size is 102 x 62 px.
        setMeasuredDimension(resolveSize((int) (51 * density), widthMeasureSpec),
                resolveSize((int) (31 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // Half the height rounds the track ends into semicircles: a height of 62 px gives 31.
        float radius = h / 2f;
        mRect.set(0, 0, w, h);
        mPaint.setColor(mOn ? COLOR_ON : COLOR_OFF);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
        // The knob radius is 2 dp smaller than the track end, leaving a ring of track colour: 31 -
        // 4 = 27 px at density 2.
        float inset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        float knobRadius = radius - inset;
        // The knob sits at the centre of the right or left semicircle: with width 102 and radius
        // 31, x is 71 when on and 31 when off.
        float cx = mOn ? w - radius : radius;
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(cx, radius, knobRadius, mPaint);
    }
}
