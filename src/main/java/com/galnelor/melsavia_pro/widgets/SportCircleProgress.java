/*
 * Draws a round sport badge: a filled circle whose colour comes from a type index, a white ring
 * just outside it, and a blurred arc that sweeps clockwise from the top in proportion to progress
 * over maxProgress. The setters store the new value and ask for a redraw, and onDraw rebuilds the
 * picture from the fields each time. setProgressNotInUiThread exists for callers off the UI
 * thread, because it goes through postInvalidate.
 */
package com.galnelor.melsavia_pro.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import com.galnelor.melsavia_pro.util.Utils;

@SuppressLint("DrawAllocation")
public class SportCircleProgress extends View {
	private int maxProgress = 100;
	private int progress = 60;
	private int progressStrokeWidth = 5;
	private int progressBackgroundWidth = 3;
	private int currStrokeWidth = 3;
	/**
	 * The blur radius of 25 set in the constructor gives the progress arc a soft glow.
	 */
	private BlurMaskFilter mBlur = null;
	private int[] arcColors = new int[] {
			0xFF02C016, 0xFF3DF346, 0xFF40F1D5, 0xFF02C016
    };
	Paint colorPaint;
	private int index;
	/**
	 * This is the palette for the centre circle. onDraw maps type index 1 to 5 onto entries 0 to
	 * 4, the indices 10000 to 10002 onto entry 6, and any other index onto entry 5.
	 */
	private int[] sportTypes=new int[]{0xFF99CCFF,0xFFFF99CC,0xFF99CC99,0xFFCCCCFF,0xFFCCCC99,0xFF99CC33,0xFF3399CC};
	
	private Context mContext;
	public SportCircleProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		mBlur = new BlurMaskFilter(25, BlurMaskFilter.Blur.NORMAL);
		this.mContext = context;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getSuggestedMinimumWidth();
		int height = getSuggestedMinimumHeight();
		width = resolveMeasured(widthMeasureSpec, width);
		height = resolveMeasured(heightMeasureSpec, height);
		setMeasuredDimension(width, height);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * UNSPECIFIED returns desired, AT_MOST clamps to the spec size, and EXACTLY or an unknown mode
	 * takes the spec size. For example, AT_MOST 300 with desired 0 gives 0.
	 */
	private int resolveMeasured(int measureSpec, int desired) {
		int result = 0;
		int specSize = MeasureSpec.getSize(measureSpec);
		switch (MeasureSpec.getMode(measureSpec)) {
		case MeasureSpec.UNSPECIFIED:
			result = desired;
			break;
		case MeasureSpec.AT_MOST:
			result = Math.min(specSize, desired);
			break;
		case MeasureSpec.EXACTLY:
		default:
			result = specSize;
		}
		return result;
	}

	Paint paint = new Paint();
	Paint newPaint = new Paint();
	RectF oval = new RectF();

	@Override
	protected void onDraw(Canvas canvas) {
		int width = this.getWidth();
		int height = this.getHeight();
		// Both sides are clamped to the shorter one, and the centre is taken from that. A 200x100
		// view therefore draws around (50, 50), the centre of its left square, not the middle of
		// the view.
		if (width != height) {
			int min = Math.min(width, height);
			width = min;
			height = min;
		}
		int cx = width / 2;
		int cy = height / 2;
		// The radius is fixed at 20dp whatever the view's size, so large views leave empty space
		// around the badge.
		int r = Utils.dip2px(mContext, 20);
		
		// With a 0dp stroke width, the oval below reduces to a square of half-side r+1 around the
		// centre, which puts the ring one pixel outside the filled circle.
		int STROAK_WIDTH = Utils.dip2px(mContext, 0);
		paint.setAntiAlias(true);

		paint.setStrokeWidth(Utils.dip2px(mContext, progressBackgroundWidth));// paint
																				// 的线条粗度
		paint.setStyle(Paint.Style.FILL);
		// 清除画布
		canvas.drawColor(Color.TRANSPARENT);// 透明

		colorPaint = new Paint();
		if (index == 1) {
			colorPaint.setColor(sportTypes[0]);
		} else if(index==2){
			colorPaint.setColor(sportTypes[1]);
		}else if(index==3){
			colorPaint.setColor(sportTypes[2]);
		}else if(index==4){
			colorPaint.setColor(sportTypes[3]);
		}else if(index==5){
			colorPaint.setColor(sportTypes[4]);
		}else if(index==10000||index==10001||index==10002){
			colorPaint.setColor(sportTypes[6]);
		}
		else {
			colorPaint.setColor(sportTypes[5]);
		}
		canvas.drawCircle(cx, cy, r, colorPaint);

		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.rgb(255, 255, 255));// 画方圆的颜色
		RectF oval = new RectF(
				cx - (r + 1 + (STROAK_WIDTH / 2)), cy
						- (r + 1 + (STROAK_WIDTH / 2)), cx + r + 1
						+ (STROAK_WIDTH / 2), cy + r + 1 + (STROAK_WIDTH / 2));

		newPaint.setStyle(Paint.Style.STROKE);
		newPaint.setAntiAlias(true);
		newPaint.setColor(Color.rgb(24, 179, 236));// 画方圆的颜色
		newPaint.setStrokeWidth(Utils.dip2px(mContext, currStrokeWidth));

		SweepGradient sweepGradient = new SweepGradient(cx, cy, arcColors, null);

		newPaint.setMaskFilter(mBlur);// 模糊效果
		newPaint.setStrokeCap(Paint.Cap.ROUND);
		// The full 360-degree white ring is drawn before the arc, so the coloured progress arc
		// paints over it.
		canvas.drawArc(oval, -90, 360, false, paint);// 背景圆环

		if (progress > 0) {
			// The sweep is 360 times progress over maxProgress. For example, 60 out of 100 gives a
			// 216-degree arc starting at -90, which is 12 o'clock.
			canvas.drawArc(oval, -90,
					360 * (((float) progress) / maxProgress), false, newPaint);// 绘制进度圆弧，这里是蓝色

			// Posting an invalidate from inside onDraw schedules another draw, so the view keeps
			// redrawing for as long as progress is above zero.
			this.postInvalidate();
		}
	}

	public int getMaxProgress() {
		return maxProgress;
	}

	/**
	 * This does not request a redraw, so the new maximum shows on the next draw.
	 */
	public void setMaxProgress(int maxProgress) {
		this.maxProgress = maxProgress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
		invalidate();
	}

	public void setColor(int index) {
		this.index = index;
		invalidate();
	}

	public synchronized void setProgressNotInUiThread(int progress) {
		this.progress = progress;
		this.postInvalidate();

	}

}
