/*
 * Lays out a chart with a 0 to 150 Y scale and 48 evenly spaced X positions. initPaint sizes the
 * text and reserves margins: YWidth for the Y labels, XWidth for half a time label at each end,
 * and textXHeight below the X axis. onMeasure turns these margins into the step sizes yAve and
 * xAve, and drawXYAxis draws with them. So initPaint has to run before measuring, or every margin
 * is 0.
 */
package com.galnelor.melsavia_pro.history.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.galnelor.melsavia_pro.util.Utils;

public class SportDetailsChat  extends View{

    private Paint textPaint;
    /**
     * Divided by 5 this gives the Y label step: 150 gives 30, so the labels read 0, 30 and so on
     * up to 150.
     */
    private int maxY = 150;
    private int textSize = 14;
    private int mWidth;
    private int mHeight;
    /**
     * Y轴上每格代表值
     */
    private int textYVae;

    /**
     * x轴宽度的一半（确保左右都不会被切， 需要把画板往里面缩）
     */
    float XWidth;

    /**
     * Y 轴宽度
     */
    float YWidth;

    private int textXHeight;

    /**
     * y轴上每格代表高度
     */
    private float yAve;

    /**
     * x轴上每格代表宽度
     */
    private float xAve;

    public SportDetailsChat(Context context) {
        super(context);
    }

    public SportDetailsChat(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SportDetailsChat(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mHeight = getMeasuredHeight();
        mWidth  = getMeasuredWidth();
        // Five equal rows sit above the label band. The int difference is divided as an int, so a
        // height of 420 with 60 reserved gives 72.
        yAve = (mHeight - textXHeight)/5;
        // The width left after the Y label column and a half-label margin on each side is split
        // into 47 gaps, which gives 48 points.
        xAve = ((mWidth - YWidth - XWidth*2) / 47);

    }

    private void initPaint(){
        textPaint = new Paint();
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setAntiAlias(true);
        textPaint.setStrokeWidth(2f);
        textPaint.setTextSize(Utils.dip2px(getContext(),textSize));

        // 预显示 500  600 700  碰到的最大的范围
        YWidth = textPaint.measureText("500");
        // 预显示   00:00 --- 24:00
        XWidth = textPaint.measureText("00:00") / 2;
        textYVae = maxY / 5;
        // height reserved below the X axis for its labels
        textXHeight = Utils.dip2px(getContext(), 20);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    private void drawXYAxis(Canvas canvas){
        // 画X轴
        canvas.drawLine(YWidth + XWidth/2, mHeight - textXHeight, mWidth - XWidth/2, mHeight- textXHeight, textPaint);
        // 画Y轴坐标
        for (int i = 0; i < 6 ; i++){
            String txtStr = String.valueOf(textYVae * i);
            // Subtracting the text width right-aligns each label against the Y label column. The
            // baseline of label i sits at yAve*i.
            canvas.drawText(txtStr, YWidth - textPaint.measureText(txtStr), yAve * i, textPaint);
        }

        for (int i = 0; i < 5; i++){
        }

    }



    public void setData(){

    }
}
