/*
 * Draws the fatigue chart on top of the horizontal day list. Each visible day gets a date label at
 * the bottom, and each day with data gets a point at the middle of its min–max band, joined by a
 * line to the previous such point. It reads the day entries and the selected position from
 * FatigueHistoryActivity.instance and draws nothing while that is null. The selected day is
 * redrawn on top with a white label and, if it has data, a white dot.
 */
package com.galnelor.melsavia_pro.history.fatiguedetails;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galnelor.melsavia_pro.common.MelsaviaApplication;
import com.galnelor.melsavia_pro.util.Utils;

public class MChartItemDecoration extends RecyclerView.ItemDecoration {

    private Context mContext;

    int radiusOvil;//圆点半径
    int lineWidth;
    int itemMargin;

    int xTextsize;
    int xColor;


    /**
     * Chart height in pixels; values are scaled against 150 across this height.
     */
    private int maxHeith;
    int padding;//底部距离下方的距离
    Paint paint;

    public MChartItemDecoration(Context context) {
        mContext = context;
        initData();

        // One Paint is shared by all drawing, and its colour is set again before each shape.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(lineWidth);
        paint.setTextSize(xTextsize);
        paint.setTextAlign(Paint.Align.CENTER);


        paint.setTypeface(MelsaviaApplication.dincond_bold_font);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        itemMargin = 0;
        xTextsize = Utils.dip2px(mContext,15);
        radiusOvil = Utils.dip2px(mContext,6);
        lineWidth = Utils.dip2px(mContext,1);
        maxHeith =  Utils.dip2px(mContext,210);
        xColor = Color.parseColor("#53BA37");
        padding =  Utils.dpToPx(8,mContext);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(canvas, parent, state);
        if(FatigueHistoryActivity.instance == null){
            return;
        }
        int childCount = parent.getChildCount();

        int px =0,py,preX = 0,preY = 0;
        int selectX = 0,selectY = 0;
        boolean selectFound = false;



        for (int i = 0; i < childCount; i++) {
            View childAt = parent.getChildAt(i);
            // The child's adapter position, not its index among the children, picks the entry.
            int maxY = FatigueHistoryActivity.instance.dataEntities.get(parent.getChildLayoutPosition(childAt)).max;
            int minY = FatigueHistoryActivity.instance.dataEntities.get(parent.getChildLayoutPosition(childAt)).min;
            String monthS = FatigueHistoryActivity.instance.dataEntities.get(parent.getChildLayoutPosition(childAt)).msg;

            px = childAt.getLeft() + childAt.getWidth()/2;
            paint.setColor(0xFFA9DC9B);
            canvas.drawText(monthS, px, parent.getHeight()-padding, paint);//画日期

            if(FatigueHistoryActivity.instance.mHighlight == parent.getChildLayoutPosition(childAt)){
                selectX = px;
                selectFound = true;
            }


            // Days with max 0 get no point and leave preX unchanged, so the line joins across them
            // to the next day with data.
            if(maxY != 0) {
                paint.setColor(xColor);
                // Maps values to y with 150 at the top. With maxHeith 630 and padding 24, min 30
                // gives pMax 480, max 90 gives pMin 228, and py = 126 + 228 - 24 = 330.
                int pMax = maxHeith - maxHeith *minY/150-padding;
                int pMin = maxHeith - maxHeith *maxY/150 -padding;
                py = (pMax-pMin)/2 + pMin - padding;

                // preX stays 0 until a point has been placed in this pass, so the first point on
                // screen gets no line. Dots are drawn only at segment ends.
                if(preX>0){
                    canvas.drawLine(preX,preY,px,py,paint);
                    paint.setColor(0xFF94D482);
                    canvas.drawCircle(preX,preY,radiusOvil,paint);
                    canvas.drawCircle(px,py,radiusOvil,paint);
                }

                paint.setColor(0xFF73C75C);

                if(FatigueHistoryActivity.instance.mHighlight == parent.getChildLayoutPosition(childAt)){
                    selectY = py;
                }

                preX = px;
                preY = py;
            }
        }



        paint.setColor(0xFFFFFFFF);
        int selIndex = FatigueHistoryActivity.instance.mHighlight;
        // Nothing more is drawn when the selected day is not among the visible children.
        if(!selectFound){
            return;
        }

        // Redraws the selected day's label in white over the green one drawn in the loop.
        canvas.drawText(FatigueHistoryActivity.instance.dataEntities.get(selIndex).msg,
                selectX, parent.getHeight()-padding, paint);

        if(FatigueHistoryActivity.instance.dataEntities.get(selIndex).max > 0) {
            paint.setColor(0xffffffff);// 选中状态
            canvas.drawCircle(selectX,selectY,radiusOvil,paint);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // itemMargin is 0, so items sit edge to edge and add no width to the scroll offset that
        // the activity divides by item width.
        outRect.set(itemMargin, 0, itemMargin, 0);
    }

    private void drawXValue(Canvas canvas, Paint paint, String value, int pX, int pY) {
        // Centres the text vertically on pY by offsetting it with the centre of the measured
        // bounds.
        Rect rect = new Rect();
        paint.getTextBounds(value, 0, value.length(), rect);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(value, pX, rect.centerY() + pY, paint);
    }
}
