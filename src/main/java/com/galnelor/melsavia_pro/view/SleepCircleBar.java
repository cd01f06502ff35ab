/*
 * Draws a square ring chart for one sleep span: a gray full circle, and a blue arc that starts at
 * moonStart (a fraction of a turn) and sweeps mSweepAnglePer degrees. It also draws twelve tick
 * marks and a dot at the arc start, and after startCustomAnimation two marker bitmaps and two time
 * labels. Callers set moonStart, x, the sweep angle and the two times, then call
 * startCustomAnimation. BarAnimation then grows the sweep and moves the first marker from
 * moonStart toward x, posting a redraw each frame. onMeasure must run before onDraw, which centres
 * everything on min/2 and uses the arc rectangle built there.
 */
package com.galnelor.melsavia_pro.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.galnelor.melsavia_pro.util.TimeUtil;
import com.galnelor.melsavia_pro.util.Utils;
import com.nineoldandroids.animation.ObjectAnimator;

public class SleepCircleBar extends View {
    /**
     * Runs the 2000 ms sweep; it is started by startCustomAnimation.
     */
    BarAnimation anim;
    ObjectAnimator anim1;
    private Bitmap bitmap;
    private Bitmap bitmap2;
    private int startTime;
    private int endTime;
    /**
     * Arc start as a fraction of a turn. 0 is three o'clock and 0.25 is six o'clock, since canvas
     * angles and the cos/sin below both go clockwise.
     */
    private double moonStart;
    private float x;
    private float y;
    /**
     * Current sun marker position as a fraction of a turn, written by BarAnimation. It may exceed
     * 1 while wrapping, which cos and sin accept.
     */
    private float iPer;

    public double getMoonStart() {
        return moonStart;
    }

    public void setMoonStart(double moonStart) {
        this.moonStart = moonStart;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;

    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    @Override
    public float getX() {
        return x;
    }

    /**
     * Replaces View's translation-based setter. The value is only stored as the sun marker's
     * target fraction and does not move the view. setY likewise only stores y, which onDraw never
     * reads.
     */
    @Override
    public void setX(float x) {
        this.x = x;
    }

    @Override
    public float getY() {
        return y;
    }

    @Override
    public void setY(float y) {
        this.y = y;
    }

    private int circleStrokeWidth;//背景圆环的宽度
    private int pressExtraStrokeWidth;                                // the extra space on the left for the circle for when it is pressed

    private Paint mColorWheelPaint;
    private Paint mDefaultWheelPaint;

    private float mColorWheelRadius;
    private RectF mColorWheelRectangle = new RectF();
    private BlurMaskFilter mBlur = null;

    private boolean isDown = false;

    private static final String TAG = "SleepCircleBar";
    private int min;
    private int height;
    private int width;
    private int num = 0;
    public SleepCircleBar(Context context) {
        super(context);
        init(null, 0);
    }

    public SleepCircleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);

    }


    public SleepCircleBar(Context context, AttributeSet attrs,
                          int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {

        mBlur = new BlurMaskFilter(20, BlurMaskFilter.Blur.NORMAL);
        circleStrokeWidth = dip2px(getContext(), 2);
        // 100dp of margin split evenly around the ring, which sets the ring's inset and the radii
        // of ticks, markers and labels. At density 3 this is 300px, so each side loses 150px.
        pressExtraStrokeWidth = dip2px(getContext(), 100);

        mColorWheelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);               //p用于在线上画动态圆
        mColorWheelPaint.setColor(Color.rgb(26, 179, 244));
        mColorWheelPaint.setStyle(Paint.Style.STROKE);
        mColorWheelPaint.setStrokeCap(Paint.Cap.ROUND);
        mColorWheelPaint.setStrokeWidth(circleStrokeWidth);
        mColorWheelPaint.setDither(true);

        mDefaultWheelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mDefaultWheelPaint.setColor(Color.rgb(214, 214, 214));
        mDefaultWheelPaint.setStyle(Paint.Style.STROKE);
        mDefaultWheelPaint.setDither(true);
        mDefaultWheelPaint.setStrokeWidth(circleStrokeWidth);

        // Default sweep of 40 degrees until setSweepAngle changes it.
        mSweepAngle = 40;
        anim = new BarAnimation();
        anim.setDuration(2000);

        anim1 = new ObjectAnimator();
        anim1.setDuration(2000);
    }

    @Override
    @SuppressLint("DrawAllocation")
    protected void onDraw(Canvas canvas) {


        // white wheel
        canvas.drawArc(mColorWheelRectangle, -90, 360, false, mDefaultWheelPaint);                         //1. 画终底的圆形

        // Sweeps clockwise from 360*moonStart degrees while mSweepAnglePer climbs from 0 to
        // mSweepAngle. A moonStart of 0.75 starts the arc at 270 degrees, twelve o'clock.
        canvas.drawArc(mColorWheelRectangle, (float) (360 * moonStart), mSweepAnglePer, false,
                mColorWheelPaint);                    // 画睡眠时长的弧

        ////////////////////绘制刻度线和线上一个蓝色的点
        Paint tmpPaint = new Paint(mDefaultWheelPaint);
        tmpPaint.setStrokeWidth(1);
        Paint cirPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        cirPaint.setColor(Color.rgb(26, 179, 244));
        cirPaint.setStyle(Paint.Style.FILL);
        // Every draw, the first included, centres the ticks, dot and markers on min/2. num flips
        // to 1 at the end of onDraw.
        float circleX = min / 2;
        float circleY = min / 2;
        if (num == 0) {
            circleX = min / 2;
            circleY = min / 2;
        }
        // With min 600 and density 2 (stroke 4px, margin 200px), circleX is 300, r1 is 196 and r2
        // is 200. So r1 equals the ring radius from onMeasure, and r2 sits just outside it.
        float r1 = circleX - circleStrokeWidth - pressExtraStrokeWidth / 2;
        float r2 = circleX - pressExtraStrokeWidth / 2;
        Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.rgb(214, 214, 214));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setDither(true);
        mPaint.setStrokeWidth(4);
        // Twelve ticks, one about every 30 degrees starting at three o'clock, each running 8px
        // outward from r2.
        for (int j = 0; j < 12; j++) {                                         // 绘制12根线
            float x = (int) (circleX + r2 * Math.cos(6.28 * j / 12.0));
            float y = (int) (circleY + r2 * Math.sin(6.28 * j / 12.0));
            float x1 = (int) (circleX + (r2 + 8) * Math.cos(6.28 * j / 12.0));
            float y1 = (int) (circleY + (r2 + 8) * Math.sin(6.28 * j / 12.0));
            canvas.drawLine(x, y, x1, y1, mPaint);
        }

        // The dot lies on the ring at the arc's start angle; 6.28*moonStart radians here pairs
        // with 360*moonStart degrees in drawArc.
        float k = (float) (circleX + r1 * Math.cos(6.28 * moonStart));
        float m = (float) (circleY + r1 * Math.sin(6.28 * moonStart));
        canvas.drawCircle(k, m, 8.0f, cirPaint);

        ////////////////////////////////////////启始和结束图片的位置

        float r3 = circleX - pressExtraStrokeWidth / 2 + 20;
        // The sizes of bitmap and bitmap2 are read on every draw, even before isDown, so both must
        // be non-null by the first draw.
        float sunstart = (float) (circleX + r3 * Math.cos(6.28 * iPer) - bitmap.getWidth() / 2);
        float sunend = (float) (circleY + r3 * Math.sin(6.28 * iPer) - bitmap.getHeight() / 2);
        float moonstart = (float) (circleX + r3 * Math.cos(6.28 * moonStart) - bitmap2.getWidth() / 2);
        float moonend = (float) (circleY + r3 * Math.sin(6.28 * moonStart) - bitmap2.getHeight() / 2);

        // Markers and time labels appear only after startCustomAnimation has set isDown.
        if (isDown) {
            canvas.drawBitmap(bitmap, sunstart, sunend, cirPaint);
            canvas.drawBitmap(bitmap2, moonstart, moonend, cirPaint);
        }
        ///////////////////////////////////////绘制开始和结束文字的位置

        float r4 = circleX - pressExtraStrokeWidth / 2 + bitmap.getWidth();
        Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);               //文本画笔
        mTextPaint.setColor(Color.rgb(214, 214, 214));
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setDither(true);
        mTextPaint.setStrokeWidth(1);
        mTextPaint.setTextSize(Utils.dip2px(getContext(), 10));
        Path circlePath = new Path();
        RectF rectF = new RectF();
        rectF.set(circleX - r4, circleY - r4, circleX + r4, circleY + r4);
        // The first label path starts 5 degrees before the arc's end angle and sweeps dip2px(10)
        // read as degrees, e.g. 20 at density 2. A sweep of 360 or more is reduced by one turn:
        // moonStart 0.75 and sweep 400 give 270 + 400 - 360 - 5 = 305.
        if (mSweepAnglePer >= 360) {
            circlePath.addArc(rectF, mSweepAnglePer + (float) (360 * moonStart) - 360 - 5, dip2px(getContext(), 10));
        } else
        circlePath.addArc(rectF, mSweepAnglePer + (float) (360 * moonStart) - 5, dip2px(getContext(), 10));
        Path circlePath1 = new Path();
        if (isDown) {
            // The second label path starts 5 degrees before the arc's start angle and has the same
            // length as the first.
            circlePath1.addArc(rectF, (float) (360 * moonStart - 5), dip2px(getContext(), 10));
            // TimeUtil.getFormatedHM turns each stored int into the label text.
            canvas.drawTextOnPath(TimeUtil.getFormatedHM(startTime),circlePath, 0, 0, mTextPaint);
            canvas.drawTextOnPath(TimeUtil.getFormatedHM(endTime),circlePath1, 0, 0, mTextPaint);
        }

        if (num == 0) {
            num = 1;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // getDefaultSize takes the spec's size for AT_MOST and EXACTLY, and the suggested minimum
        // only for UNSPECIFIED.
        height = getDefaultSize(getSuggestedMinimumHeight(),
                heightMeasureSpec);
        width = getDefaultSize(getSuggestedMinimumWidth(),
                widthMeasureSpec);

        min = Math.min(width, height);
        // The view is forced square to the smaller side, so 720x600 measures as 600x600.
        setMeasuredDimension(min, min);
        // Determine how much space we have for rendering the actual color wheel, and remove the stroke width
        // from that, otherwise we'll render half of the stroke outside of the wheel rectangle.
        mColorWheelRadius = min - circleStrokeWidth - pressExtraStrokeWidth / 2;
        // Left/top and right/bottom are symmetric about min/2. Min 600, stroke 4 and margin 200
        // give (104, 104, 496, 496), a ring of radius 196.
        mColorWheelRectangle.set(circleStrokeWidth + pressExtraStrokeWidth / 2, circleStrokeWidth + pressExtraStrokeWidth / 2, mColorWheelRadius, mColorWheelRadius);

    }

    /**
     * Target sweep in degrees. mSweepAnglePer is the animated value onDraw uses, and it is 0 until
     * the first frame.
     */
    private float mSweepAngle;
    private float mSweepAnglePer;

    public class BarAnimation extends Animation {

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            // Before the last frame the sweep grows with interpolated time and the sun marker
            // moves from moonStart toward x. The final frame snaps to the exact targets. iPer
            // moves clockwise, so moonStart 0.8 to x 0.1 wraps past 0.
            if (interpolatedTime < 1.0f) {
                mSweepAnglePer = mSweepAngle * interpolatedTime;
                // Following the example above, span is 0.1 - 0.8 + 1 = 0.3, so at half time iPer
                // is 0.95 and near the end it passes 1.
                float span = x - (float) moonStart;
                if (span < 0) span += 1;
                iPer = (float) (moonStart + (interpolatedTime) * span);
            } else {
                mSweepAnglePer = mSweepAngle;
                iPer = x;
            }
            // Requests a redraw that reads the new mSweepAnglePer and iPer.
            postInvalidate();

        }

    }

    // 开始动画
    public void startCustomAnimation() {
        // Set before starting so markers and labels are drawn from the first animated frame
        // onward; nothing in this class resets it.
        isDown = true;
        startAnimation(anim);
    }

    /**
     * In degrees and read by BarAnimation on each frame, so set it before startCustomAnimation.
     */
    public void setSweepAngle(float sweepAngle) {
        mSweepAngle = sweepAngle;
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 2dp at density 1.5 gives
     * (int)(3.0 + 0.5) = 3, and 100dp at 2.625 gives 263.
     */
    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }


}
