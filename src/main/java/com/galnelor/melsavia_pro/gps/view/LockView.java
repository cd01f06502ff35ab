/*
 * Draws an image inside a ring and acts on touch according to which face is shown. Face 0 shows
 * stopRes with a ring in color, and a click asks GpsMainLayout.instance to show its pause. Face 1
 * shows lockRes with a ring in bgColor, and a long click flips back to face 0 and then asks that
 * instance to show its lock. Both actions skip the GpsMainLayout call when instance is null, but
 * the long click still flips. Until setImageBg runs, the resource ids and colours are all 0.
 */
package com.galnelor.melsavia_pro.gps.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * 暂停/锁定按钮：正面为暂停，点击暂停运动；锁屏后翻到锁定面，长按解锁
 */
@SuppressLint("AppCompatCustomView")
public class LockView extends ImageView {

    private int stopRes, lockRes;
    private int color, bgColor;
    /**
     * Only 0 and 1 are tested. Any other value shows lockRes with a bgColor ring and disables both
     * the click and the long click.
     */
    private int face;//0 暂停，1 锁定
    private Paint paint;
    private RectF rectF = new RectF();

    public LockView(Context context) {
        super(context);
        init();
    }

    public LockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is 4dp in pixels, e.g. 12px at density 3. onDraw insets the oval by this same
        // width.
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        setScaleType(ScaleType.CENTER_INSIDE);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (face == 0 && GpsMainLayout.instance != null) {
                    GpsMainLayout.instance.showGpsPause();
                }
            }
        });
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (face == 1) {
                    flipAnimator(0);
                    if (GpsMainLayout.instance != null) {
                        GpsMainLayout.instance.showLock();
                    }
                    // Returning true consumes the long press, so no click is delivered after
                    // release.
                    return true;
                }
                // On face 0 the long press is left unconsumed, so the normal click still fires on
                // release.
                return false;
            }
        });
    }

    public void setImageBg(int stopRes, int lockRes, int color, int bgColor) {
        this.stopRes = stopRes;
        this.lockRes = lockRes;
        this.color = color;
        this.bgColor = bgColor;
        setImageResource(face == 0 ? stopRes : lockRes);
        invalidate();
    }

    //翻转到暂停面(0)或锁定面(1)
    public void flipAnimator(final int face) {
        this.face = face;
        // The image is swapped while the view is edge-on at 90 degrees, then rotated to 0 over 200
        // ms, so the new face appears to turn in.
        setRotationY(90);
        setImageResource(face == 0 ? stopRes : lockRes);
        animate().rotationY(0).setDuration(200).start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = paint.getStrokeWidth();
        // Half the stroke lies outside the oval's path, so insetting by the full width keeps the
        // ring inside the bounds. For example, a 100px view with a 12px stroke draws the oval from
        // 12 to 88.
        rectF.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setColor(face == 0 ? color : bgColor);
        canvas.drawOval(rectF, paint);
        // The image is drawn after the ring, so it sits on top.
        super.onDraw(canvas);
    }
}
