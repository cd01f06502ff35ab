/*
 * Draws a one-day sleep timeline: a baseline, one segment per sleep phase placed in one of three
 * horizontal bands, optional hour ticks, and the start and end times under the baseline. Callers
 * hand over phase lengths, phase flags and the start and end minute through setButtonTextAndWidth,
 * or call noData for a placeholder. Both only store state and post a redraw, and onDraw derives
 * every position from those fields and the view size. A start later than the end is read as a
 * night that crosses midnight.
 */
package com.galnelor.melsavia_pro.homedata.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.moldel.SleepStatusFlag;
import com.galnelor.melsavia_pro.util.TimeUtil;
import com.galnelor.melsavia_pro.util.Util;

import java.util.ArrayList;

public class LifeLoggerSleepBarView extends View {

    private int textColor = Color.parseColor("#9B9A9B");

    private int backgroundColor = Color.parseColor("#F6F6F6"); // 浅灰色

    private int foregroundColor = Color.parseColor("#13A2D7"); // 青色

    private boolean flag;

    private ArrayList<Integer> barWidths;

    private ArrayList<String> bottomTextList;

    /**
     * Only ever grows, keeping the tallest label measured so far; onDraw subtracts it from the
     * view height to place the baseline.
     */
    private int bottomTextHeight;// 底部因为有字，所有要空出位置来

    /**
     * Largest depth a measured label reaches below its text baseline; labels are drawn this far
     * plus the bottom padding above the lower edge, so descenders stay visible.
     */
    private int bottomTextDescent;

    private ArrayList<Float> percentList;

    private ArrayList<Float> targetPercentList;

    /**
     * Parallel to barWidths: the flag at the same index picks the band for that segment.
     */
    private ArrayList<SleepStatusFlag> sleepFlag;

    private Paint bgPaint = new Paint();

    private Paint fgPaint;

    private Rect rect;

    private Paint textPaint;

    /**
     * Half the width of "00:00"; the placeholder end label starts at twice this from the right
     * edge, so it roughly ends at that edge.
     */
    private float pading;

    private int textSize;

    /**
     * 5dp gap between the baseline and the labels, also used to inset the segment area
     * horizontally.
     */
    private final int TEXT_TOP_MARGIN;

    private int bottom;

    private boolean mShowHourMark;

    /**
     * Minutes of the day; equal values give a zero span, which onDraw treats as no data.
     */
    private int startTime ;
    private int endTime ;

    public LifeLoggerSleepBarView(Context context) {
        this(context, null);
    }

    public LifeLoggerSleepBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bgPaint.setAntiAlias(true);
        bgPaint.setColor(backgroundColor);
        fgPaint = new Paint(bgPaint);
        fgPaint.setColor(foregroundColor);
        rect = new Rect();
        textSize = Util.sp2px(context, 12);
        bottom = Util.dip2px(context, 2);
        TEXT_TOP_MARGIN = Util.dip2px(context, 5);
        // Text colour and the hour-mark switch come from the new_sleep_bar attributes, defaulting
        // to the grey above and false; the array is recycled once read.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.new_sleep_bar);
        int textColor = ta.getColor(R.styleable.new_sleep_bar_new_sleep_text_color, this.textColor);
        this.mShowHourMark=ta.getBoolean(R.styleable.new_sleep_bar_show_hour_mark,false);
        ta.recycle();

        textPaint = new Paint();
        textPaint.setColor(textColor);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.LEFT);
        pading = textPaint.measureText("00:00") / 2;
        percentList = new ArrayList<>();
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

    }


    /**
     * widths and sleepFlag must be parallel: onDraw reads a flag for every width, so sleepFlag
     * needs at least as many entries. Each width is in the same minute units as the start-to-end
     * span. bottomStringList must not be null; its strings are only measured to size the label
     * strip, never drawn.
     */
    public void setButtonTextAndWidth(ArrayList<String> bottomStringList, ArrayList<Integer> widths
            , ArrayList<SleepStatusFlag> sleepFlag, int startTime, int endTime) {
        this.bottomTextList = bottomStringList;
        this.barWidths = widths;
        this.sleepFlag = sleepFlag;
        this.startTime = startTime;
        this.endTime = endTime;
        Rect r = new Rect();
        // Descent is recomputed for each label set, while bottomTextHeight keeps its earlier
        // maximum.
        bottomTextDescent = 0;
        for (String str : bottomTextList) {
            textPaint.getTextBounds(str, 0, str.length(), r);
            if (bottomTextHeight < r.height()) {
                bottomTextHeight = r.height();
            }
            if (bottomTextDescent < Math.abs(r.bottom)) {
                bottomTextDescent = Math.abs(r.bottom);
            }
        }
        setMinimumWidth(2);
        postInvalidate();
    }

    /**
     * Zero for both times makes the span zero, sending onDraw to the placeholder branch; "22:00"
     * is measured so the label strip has height even if no data was ever set.
     */
    public void noData() {
        startTime = 0;
        endTime = 0;
        Rect r = new Rect();
        textPaint.getTextBounds("22:00", 0, "22:00".length(), r);
        if (bottomTextHeight < r.height()) {
            bottomTextHeight = r.height();
        }
        postInvalidate();
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        int width = getMeasuredWidth();
        int height = getHeight();
        Paint paintLine = new Paint(bgPaint);
        paintLine.setStyle(Paint.Style.FILL);
        paintLine.setDither(true);              //获取跟清晰的图像采样
        paintLine.setStrokeWidth(2);
        paintLine.setColor(Color.parseColor("#DDDDDD"));
        // When the start is after the end, a day of 1440 minutes is added, e.g. 22:00 (1320) to
        // 08:00 (480) gives 480 - 1320 + 1440 = 600.
        int timespan = 0;
        if (startTime <= endTime) {
            timespan = endTime - startTime;
        } else {
            timespan = endTime - startTime + 1440;
        }
        // A zero span would divide by zero when scaling widths, so this branch draws only the
        // baseline and fixed labels.
        if (timespan == 0) {
            canvas.drawLine(0, getHeight() - bottomTextHeight - TEXT_TOP_MARGIN - bottom, getWidth(), getHeight() - bottomTextHeight - TEXT_TOP_MARGIN - bottom, paintLine);
            canvas.drawText("22:00", 0, getHeight() - bottomTextDescent - bottom, textPaint);
            canvas.drawText("08:00", width - pading * 2, getHeight() - bottomTextDescent - bottom, textPaint);

            paintLine.setTextSize(textSize);
        } else {
            canvas.drawLine(0, getHeight() - bottomTextHeight - TEXT_TOP_MARGIN - bottom, getWidth(), getHeight() - bottomTextHeight - TEXT_TOP_MARGIN - bottom, paintLine);

            int count = 1;
            int nLeft = 0;
            int nTop;
            int nWidth;
            // Segments begin two margins in from the left and share the width minus four margins,
            // leaving two margins on the right when the widths add up to the span.
            int nRight = TEXT_TOP_MARGIN * 2;
            int nBottom;
            int mWidth = width - TEXT_TOP_MARGIN * 4;
            int mTotalWidth;

            if (barWidths != null && sleepFlag != null&&barWidths.size() > 0&&sleepFlag.size() > 0) {
                for (int i = 0; i < barWidths.size(); i++) {
                    nLeft = nRight;
                    // Integer minutes-to-pixels scaling: with a 600-minute span and mWidth 940, a
                    // 60-minute phase is 60 * 940 / 600 = 94 px; remainders are dropped.
                    nWidth = barWidths.get(count - 1) * mWidth / timespan;
                    mTotalWidth = nLeft + nWidth;
                    // The area above the baseline is split in thirds: flag 1 takes the lowest,
                    // flag 2 the middle, and any other value the top.
                    int drawHeight = height - bottomTextHeight - TEXT_TOP_MARGIN - bottom;
                    if (sleepFlag.get(count - 1).isDeepFlag() == 1) {
                        nTop = drawHeight * 2 / 3;
                        nRight = mTotalWidth;
                        nBottom = drawHeight;
                        rect.set(nLeft, nTop, nRight, nBottom);
                        fgPaint.setColor(0xFF4E2F7B);
                    } else if (sleepFlag.get(count - 1).isDeepFlag() == 2) {
                        nTop = drawHeight / 3;
                        nRight = mTotalWidth;
                        nBottom = drawHeight * 2 / 3;
                        rect.set(nLeft, nTop, nRight, nBottom);
                        fgPaint.setColor(0xFFBE98F4);
                    } else {
                        nTop = 0;
                        nRight = mTotalWidth;
                        nBottom = drawHeight / 3;
                        rect.set(nLeft, nTop, nRight, nBottom);
                        fgPaint.setColor(0xFFFFD05B);
                    }

                    canvas.drawRect(rect, fgPaint);
                    count++;
                }
            }

            //draw the hour mark
            if (mShowHourMark){
                // Ticks go on whole hours after the start hour; x is the hour's offset from
                // startTime over the span, times the full view width rather than the inset segment
                // width.
                int start=startTime/60;
                int end=endTime/60;
                float sx,sy,ey;
                sy=getHeight() - bottomTextHeight - TEXT_TOP_MARGIN;
                ey=getHeight() - bottomTextHeight - TEXT_TOP_MARGIN +6;
                paintLine.setStrokeWidth(5);
                paintLine.setColor(Color.parseColor("#FFFFFF"));
                // Wrapped night: hours up to 24, then hours 1 to end; for 1320 to 480, hours 23
                // and 24 land at 0.1 and 0.2 of the width, and hours 1 to 8 at 0.3 to 1.0.
                if (start>end){
                    for (int i = start + 1; i <= 24; i++) {
                        sx=(float)(1.0*(i*60 - startTime)/(1440 - startTime + endTime)*getWidth());
                        canvas.drawLine(sx,sy-bottom,sx,ey-bottom,paintLine);
                    }
                    for (int i=1;i<=end;i++){
                        sx=(float)(1.0*(1440 - startTime + i*60)/(1440 - startTime + endTime)*getWidth());
                        canvas.drawLine(sx,sy-bottom,sx,ey-bottom,paintLine);
                    }
                }else {
                    // Same-day span; when start and end fall in the same hour the loop is empty
                    // and no ticks appear.
                    for (int i = start + 1; i <= end; i++) {
                        sx=(float)(1.0*(i*60 - startTime)/(endTime - startTime)*getWidth());
                        canvas.drawLine(sx,sy-bottom,sx,ey-bottom,paintLine);
                    }
                }
            }


            //时间戳
            String strEnd= TimeUtil.getFormatedHM(endTime);
            canvas.drawText(TimeUtil.getFormatedHM(startTime), 0, getHeight() - bottomTextDescent - bottom, textPaint);
            canvas.drawText(strEnd, getWidth() - textPaint.measureText(strEnd), getHeight() - bottomTextDescent - bottom, textPaint);
        }
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * Instead of the View background, the colour goes to bgPaint, which paintLine copies on each
     * draw; fgPaint copied it only in the constructor.
     */
    @Override
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        bgPaint.setColor(backgroundColor);
    }

    public int getForegroundColor() {
        return foregroundColor;
    }

    public void setForegroundColor(boolean flag) {
        this.flag = flag;
    }
}
