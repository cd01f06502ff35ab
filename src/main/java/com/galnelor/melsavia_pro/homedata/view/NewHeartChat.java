/*
 * Plots heart rate as a line over 144 samples. onDraw first draws the x axis and three time
 * labels, which also sets the horizontal range dis0 to dis1, then drawData joins neighbouring
 * samples inside that range. onMeasure fixes the plot height above the label strip. Each setData
 * copies the samples and posts a redraw; only the one-argument form changes the vertical scale
 * maxHeart.
 */
package com.galnelor.melsavia_pro.homedata.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.galnelor.melsavia_pro.moldel.UserConfig;
import com.galnelor.melsavia_pro.util.NewUtil;
import com.galnelor.melsavia_pro.util.Utils;

import java.util.Arrays;

public class NewHeartChat extends View {
    private Paint textPaint;
    private Paint yPaint;
    private Paint dottedPaint;
    private Context mContext;
    float dis0;
    float dis1;
    float XWidth, YWidth;
    float xAve, yAve;
    private int mWidth, mHeight, mYHeight;
    private int maxHeart = 200;
    private int minHeart = 0;
    private int textSize = 12;
    /**
     * Set once in initPaint from the default maxHeart: 200 / 5 = 40.
     */
    private int textYVae;//Y轴数据
    private int textXHeight, ytxtHe;//X轴数据高度

    /**
     * A zero marks a missing sample and breaks the line there.
     */
    private int[] heartData = new int[144];
    private int[] yHeart = new int[9];

    public NewHeartChat(Context context) {
        super(context);
        this.mContext = context;
        initPaint();
    }


    public NewHeartChat(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initPaint();
    }

    public NewHeartChat(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initPaint();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mHeight = getMeasuredHeight();
        mWidth = getMeasuredWidth();
        yAve = (mHeight - textXHeight) / 5;
        xAve = (float) (mWidth - YWidth - XWidth * 2) / (float) (48 - 1);
        // Plot height above the 16dp label strip; sample values are scaled against it.
        mYHeight = mHeight - textXHeight;
    }

    private void initPaint() {
        textPaint = new Paint();
        textPaint.setColor(0xffe54627);
        textPaint.setAntiAlias(true);
        textPaint.setStrokeWidth(2);
        textPaint.setTextSize(Utils.dip2px(getContext(), textSize));

        yPaint = new Paint();
        yPaint.setColor(0xffffffff);
        yPaint.setAntiAlias(true);
        yPaint.setStrokeWidth(2);
        yPaint.setTextSize(Utils.dip2px(getContext(), 12));
        yPaint.setTextAlign(Paint.Align.RIGHT);

        dottedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dottedPaint.setStyle(Paint.Style.STROKE);
        dottedPaint.setColor(0xfff5a79f); //线的颜色
        dottedPaint.setStrokeWidth(2);
        PathEffect effects = new DashPathEffect(new float[]{3, 14}, 1);
        dottedPaint.setPathEffect(effects);

        YWidth = 0;
        // Half a time label's width, used as the left and right inset so the centred end labels
        // fit inside the view.
        XWidth = textPaint.measureText("00:00") / 2;
        textYVae = maxHeart / 5;
        textXHeight = Utils.dip2px(getContext(), 16);
        ytxtHe = Utils.dip2px(getContext(), 4);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Order matters: drawXYAxis sets dis0 and dis1, which drawData reads.
        drawXYAxis(canvas);
        drawData(canvas);

    }

    private void drawXYAxis(Canvas canvas) {
        textPaint.setColor(0xffDDDDDD);
        dis0 = YWidth + XWidth;
        dis1 = mWidth - XWidth;
        canvas.drawLine(dis0, mHeight - textXHeight, dis1, mHeight - textXHeight, textPaint);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(0xff999999);
        canvas.drawText("00:00", dis0, mHeight - 2, textPaint);
        canvas.drawText("12:00", mWidth /2, mHeight - 2, textPaint);
        canvas.drawText("23:59", mWidth - XWidth, mHeight - 2, textPaint);
    }

    private void drawData(Canvas canvas) {
        textPaint.setColor(0xffe54627);
        textPaint.setStrokeWidth(4);
        float xDis = dis1 - dis0;
        // heartData needs at least 144 entries or indexing throws. A pair is drawn only when both
        // samples are non-zero, and x advances by 1/144 of the axis, so sample 143 sits just short
        // of dis1.
        for (int i = 0; i < 143; i++) {
            if (heartData[i] != 0 && heartData[i + 1] != 0) {
                float x0 = dis0 + xDis * i / (float) (144);
                // Scaled in integers before widening: mYHeight 300, maxHeart 200 and value 90 give
                // 300 - 27000 / 200 = 165; values above maxHeart land above the view's top.
                float y0 = mYHeight - mYHeight * heartData[i] / maxHeart;

                float x1 = dis0 + xDis * (i + 1) / (float) (144);
                float y1 = mYHeight - mYHeight * heartData[i + 1] / maxHeart;
                canvas.drawLine(x0, y0, x1, y1, textPaint);
            }
        }

    }


    /**
     * Fills the scale from max in tenths, e.g. max 200 gives 200, 180 ... 60, then 0 in the last
     * slot; maxHeart, and so the plotted scale, is left as is.
     */
    public void setData(int max, int[] heart) {
        heartData = Arrays.copyOf(heart, heart.length);
        for (int i = 0; i < 8; i++) {
            yHeart[i] = (10 - i) * max / 10;
        }
        yHeart[8] = 0;
        postInvalidate();
    }


    public void setData(int[] heart) {
        // The scale comes from NewUtil applied to the current user's age.
        maxHeart = NewUtil.getMaxHeart(NewUtil.getAge(UserConfig.getInstance().getNewUID()));
        heartData = Arrays.copyOf(heart, heart.length);
        postInvalidate();
    }

}
