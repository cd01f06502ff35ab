/*
 * Bar positions are worked out from the selection, not stored. Each bar's x is the view centre,
 * plus its index distance from selected times a fixed spacing, plus the live drag offset. setDatas
 * resets the selection to the last item and the offset to zero. A drag past half a spacing moves
 * selected and shifts dragOffset by the same amount, so the bars do not jump. Lifting the finger
 * zeroes the offset, which snaps the selected bar to the centre. report fires the callback only
 * for an index inside the list.
 */
package com.galnelor.melsavia_pro.s2wifi.weightScale.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.galnelor.melsavia_pro.s2wifi.weightScale.bean.WeightShowData;

import java.util.ArrayList;
import java.util.List;

/**
 * The weight detail chart: one bar a weighing, oldest on the left, its height the value out of
 * the type's top value. The selected bar stands at the centre in the stronger colour; new data
 * selects the newest, and dragging sideways selects the bar that comes to the centre. Each
 * selection is told to the call back.
 */
public class WeightViewScrollView extends View {

    public interface CallBack_Select_Data {
        void select_data(WeightShowData weightPointBean);
    }

    private static final int BAR_SPACE_DP = 36;
    private List<WeightShowData> datas = new ArrayList<>();
    private int maxValue = 100;
    /**
     * This is -1 only while the list is empty, since setDatas sets it to size minus one.
     */
    private int selected = -1;
    /**
     * The pixel shift of all bars away from their centred layout; a positive value means a drag to
     * the right.
     */
    private float dragOffset;
    private float lastX;
    private CallBack_Select_Data callBack;
    private final float density;
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WeightViewScrollView(Context context) {
        this(context, null);
    }

    public WeightViewScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        barPaint.setColor(Color.parseColor("#A5D99A"));
        selectedPaint.setColor(Color.parseColor("#29A905"));
    }

    public void setCallBack_select_data(CallBack_Select_Data callBack) {
        this.callBack = callBack;
    }

    public void setDatas(List<WeightShowData> datas, int maxValue) {
        // The given list is kept by reference, not copied.
        this.datas = datas == null ? new ArrayList<WeightShowData>() : datas;
        this.maxValue = maxValue;
        selected = this.datas.size() - 1;
        dragOffset = 0;
        invalidate();
        // The callback fires straight away, even before the first layout; an empty list fires
        // nothing.
        report();
    }

    private void report() {
        if (callBack != null && selected >= 0 && selected < datas.size()) {
            callBack.select_data(datas.get(selected));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height defaults to 160 dp unless the parent's spec is exact or caps it lower.
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (160 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = 8 * density;
        // 10 dp is left free at the bottom and at the top.
        float bottom = getHeight() - 10 * density;
        float top = 10 * density;
        for (int i = 0; i < datas.size(); i++) {
            // For example, with width 400 px, density 2, selected 5 and bar 3, x is 200 + (3 − 5)
            // × 72 = 56 px.
            float x = getWidth() / 2f + (i - selected) * BAR_SPACE_DP * density + dragOffset;
            // The share is clamped to 0 to 1. A value of 75 with maxValue 150 fills half the
            // height, and values above the maximum fill it all.
            float share = Math.max(0, Math.min(1, datas.get(i).real_weight / maxValue));
            canvas.drawRect(x - half, bottom - share * (bottom - top), x + half, bottom, i == selected ? selectedPaint : barPaint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no bars, the touch is left to View's default handling.
        if (datas.isEmpty()) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                dragOffset += event.getX() - lastX;
                lastX = event.getX();
                float step = BAR_SPACE_DP * density;
                // With density 2 the step is 72 px. A 40 px drag to the left makes dragOffset −40,
                // and round(40/72) = 1 selects the next bar. The offset then becomes −40 + 72 =
                // 32, so that bar stays 32 px right of the centre, just where it was before. At
                // either end the index is clamped, and the offset keeps growing until release.
                int index = Math.max(0, Math.min(datas.size() - 1, selected + Math.round(-dragOffset / step)));
                if (index != selected) {
                    dragOffset += (index - selected) * step;
                    selected = index;
                    report();
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragOffset = 0;
                invalidate();
                break;
        }
        // Returning true claims the whole gesture after DOWN, so MOVE and UP events keep arriving.
        return true;
    }
}
