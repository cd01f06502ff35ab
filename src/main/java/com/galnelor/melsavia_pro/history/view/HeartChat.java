/*
 * Draws a day-long heart-rate line chart, with 144 samples spread along an x axis labelled 00:00
 * to 23:59 and y labels and dashed grid lines scaled against maxHeart. setData sets the scale,
 * copies the samples and schedules a redraw. drawXYAxis stores the x range in dis0 and dis1, and
 * drawData reads it, so the axis pass must run first. Before setData every sample is zero and no
 * line is plotted.
 */
package com.galnelor.melsavia_pro.history.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.galnelor.melsavia_pro.util.Utils;

import java.util.Arrays;

public class HeartChat extends View {
    private int mWidth;
    private int mHeight;
    private Paint textPaint;
    private Paint yPaint;
    private int maxHeart = 200;
    private int minHeart = 0;
    private int textSize = 12;
    private int textXHeight;
    private int textYVae;
    private int mYHeight;
    private int ytxtHe;
    float YWidth;
    private float yAve;
    float XWidth;
    private float xAve;
    private int pad;
    private Paint dottedPaint;
    private Context mContext;
    private int[] heartData = new int[144];
    private int[] yHeart = new int[9];

    public HeartChat(Context context) {
        super(context);
        mContext = context;
        initPaint();
    }

    public HeartChat(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initPaint();
    }

    public HeartChat(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initPaint();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mHeight = getMeasuredHeight();
        mWidth = getMeasuredWidth();
        yAve = (mHeight - textXHeight) / 5;
        xAve = (mWidth - YWidth - XWidth * 2) / 47;
        // A value v maps to mYHeight - mYHeight * v / maxHeart + pad, so 0 lands on the x axis at
        // mHeight - textXHeight and maxHeart lands at pad.
        mYHeight = mHeight - textXHeight - pad;

    }

    private void initPaint() {
        textPaint = new Paint();
        textPaint.setColor(0xffffffff);
        textPaint.setAntiAlias(true);
        textPaint.setStrokeWidth(2);
        textPaint.setTextSize(Utils.dip2px(getContext(), textSize));

        yPaint = new Paint();
        yPaint.setColor(0xffffffff);
        yPaint.setAntiAlias(true);
        yPaint.setStrokeWidth(2);
        yPaint.setTextSize(Utils.dip2px(getContext(), 12));
        yPaint.setTextAlign(Paint.Align.RIGHT);


        //画虚线
        dottedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dottedPaint.setStyle(Paint.Style.STROKE);
        dottedPaint.setColor(0xFFF5A79F);
        dottedPaint.setStrokeWidth(2);
        //参数：实线的长度，虚线的间隔长度，以此循环
        PathEffect effects = new DashPathEffect(new float[]{3, 14}, 1);

        dottedPaint.setPathEffect(effects);
        // Measured once with the initial maxHeart of 200, so the y label column is as wide as
        // "200" whatever scale setData sets later.
        YWidth = textPaint.measureText(maxHeart + "");// 测量y轴文字宽度
        XWidth = textPaint.measureText("00:00") / 2;// 测量x轴文字宽度

        textYVae = maxHeart / 5;
        textXHeight = Utils.dip2px(getContext(), 16);
        ytxtHe = Utils.dip2px(getContext(), 4);
        pad = Utils.dip2px(getContext(), 7);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawXYAxis(canvas);
        drawData(canvas);
    }

    float dis0, dis1;

    private void drawXYAxis(Canvas canvas) {
        textPaint.setColor(0xFFF7B9B2);// x轴颜色 亮粉色
        // The plot starts past the y labels, plus a quarter of a time label's width and 3 dp. It
        // ends half a time label from the right edge, so the centred end labels fit.
        dis0 = YWidth + XWidth / 2 + Utils.dip2px(mContext, 3);
        this.dis1 = mWidth - XWidth;
        // 画x轴
        canvas.drawLine(dis0, mHeight - textXHeight, dis1, mHeight
                - textXHeight, textPaint);
        // 画x轴表示标题
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(0xffffffff);// 文字颜色 白色
        // The five time labels split the range into quarters and are drawn centred on each quarter
        // point, with their baseline 2 px above the bottom.
        float dis2 = (dis1 - dis0) / 4;
        String[] times = {"00:00", "06:00", "12:00", "18:00", "23:59"};
        for (int i = 0; i < times.length; i++) {
            canvas.drawText(times[i], i * dis2 + dis0, mHeight - 2, textPaint);
        }
        for (int i = 0; i < 9; i++) {
            // The 0 label sits on the axis line, with no grid line and no ytxtHe offset. The other
            // labels are pushed down by ytxtHe to sit around their line.
            if (i == 8) {// 0
                canvas.drawText(yHeart[i] + "", YWidth, mYHeight
                        - mYHeight * yHeart[i] / maxHeart + pad, yPaint);

            } else {
                // Only the first six levels get a dashed line; with a maximum of 200 those are 200
                // down to 100.
                if (i < 6) {
                    Path mPath = new Path();
                    mPath.moveTo(dis0, mYHeight - mYHeight * yHeart[i]
                            / maxHeart + pad);
                    mPath.lineTo(mWidth - XWidth, mYHeight - mYHeight
                            * yHeart[i] / maxHeart + pad);
                    canvas.drawPath(mPath, dottedPaint);
                }
                canvas.drawText(yHeart[i] + "", YWidth, mYHeight - mYHeight
                        * yHeart[i] / maxHeart + ytxtHe + pad, yPaint);
            }
        }
    }

    private void drawData(Canvas canvas) {
        // Reuses textPaint, left white by the label pass, with a thicker stroke that stays set for
        // the next axis line.
        textPaint.setStrokeWidth(4);
        float xDis = dis1 - dis0;


        // Joins each sample to the next and stops at 142 because i + 1 is read. A zero at either
        // end skips that segment, so missing samples leave gaps. x steps by xDis / 144: with xDis
        // 288 each sample is 2 px apart, and the last one sits one step short of dis1. The array
        // needs at least 144 entries.
        for (int i = 0; i < 143; i++) {
            if (heartData[i] == 0) continue;
            if (heartData[i + 1] == 0) continue;
            float x1 = i * xDis / 144 + dis0;
            float y1 = mYHeight - mYHeight * heartData[i] / maxHeart + pad;
            float x2 = (i + 1) * xDis / 144 + dis0;
            float y2 = mYHeight - mYHeight * heartData[i + 1] / maxHeart + pad;
            canvas.drawLine(x1, y1, x2, y2, textPaint);
        }
    }

    public void setData(int maxYHeart, int[] hearts) {
        maxHeart = maxYHeart;
        heartData = Arrays.copyOf(hearts, hearts.length);
        // Levels 0 to 7 run from 100 down to 30 percent of the maximum, and level 8 is 0. For 200
        // that gives 200, 180, 160, 140, 120, 100, 80, 60 and 0.
        for (int i = 0; i < 8; i++) {
            yHeart[i] = (10 - i) * maxYHeart / 10;
        }
        yHeart[8] = 0;
        postInvalidate();
    }
}
