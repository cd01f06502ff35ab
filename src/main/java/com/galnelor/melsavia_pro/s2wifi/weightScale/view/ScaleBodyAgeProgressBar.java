/*
 * Draws a row of ten filled boxes labelled 1 to 10, with a face bitmap over one of them. The
 * caller sets a 1-based position and a bar type through setImgEmo. onDraw then sizes the boxes
 * from the current width, fills them in three colour bands, and picks the bitmap from the type and
 * the box index.
 */
package com.galnelor.melsavia_pro.s2wifi.weightScale.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.util.Util;

public class ScaleBodyAgeProgressBar extends View {

    private int margin = 20;
    private float width;
    private int rectMargin = 4;
    private int rectHeight = 40;
    private float range;
    private Paint mPaint;
    private Paint mPaint1;
    private Paint mPaint2;
    private float imgEmo = 0;
    private int barType;
    /**
     * Set by every constructor before initView runs, because initView needs it to convert the
     * label text size.
     */
    private Context mContext;

    public ScaleBodyAgeProgressBar(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    public ScaleBodyAgeProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    public ScaleBodyAgeProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }

    public ScaleBodyAgeProgressBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.mContext = context;
        initView();
    }
    public void setImgEmo(float position,int barType) {
        // The caller's position is 1-based, so position 1 puts the marker over box index 0.
        this.imgEmo = position-1;
        this.barType = barType;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        width = getWidth();
        // The width minus both margins and the nine gaps is split ten ways in integer arithmetic,
        // which drops any remainder; a width of 1000 gives (1000 - 40 - 36) / 10 = 92.
        range = (getWidth() - margin * 2 - rectMargin * 9) / 10;
        for (int i = 0; i < 10; i++) {
            RectF rect = new RectF();
            // The paint keeps its colour until it is changed, so box 0 sets the colour for boxes 0
            // and 1, box 2 for boxes 2 to 6, and box 7 for boxes 7 to 9.
            if (i == 2) {
                mPaint.setColor(Color.parseColor("#FFFAEF"));
            } else if(i == 7){
                mPaint.setColor(Color.parseColor("#EEF9EB"));
            }else if(i == 0){
                mPaint.setColor(Color.parseColor("#F7EFED"));
            }
            rect.left = margin + i * range + rectMargin * i;
            rect.top = getHeight() / 2 - rectHeight / 2;
            rect.right = margin + (i + 1) * range + rectMargin * i;
            rect.bottom = getHeight() / 2 + rectHeight / 2;
            canvas.drawRect(rect, mPaint);
            canvas.drawText(""+(i+1), margin + i * range + rectMargin * i + range/3,getHeight()/2 + rectHeight * 2,mPaint1);
        }

        // This default icon is kept when barType is neither 1 nor 2, or when the index is not a
        // whole number from 0 to 9.
        Bitmap imgLandmark = BitmapFactory.decodeResource(getResources(),R.mipmap.weight_happy);
        // For type 2, the outer boxes 0 and 9 get the high icon, boxes 1, 7 and 8 the low one, 2
        // and 6 the happy one, and the middle boxes 3 to 5 the big happy one.
        if(barType == 2){
            if(imgEmo == 0 || imgEmo == 9){
                imgLandmark = BitmapFactory.decodeResource(getResources(),R.mipmap.weight_high);
            }else if(imgEmo == 1 || imgEmo == 7 || imgEmo == 8){
                imgLandmark = BitmapFactory.decodeResource(getResources(),R.mipmap.weight_low);
            }else if(imgEmo == 2 | imgEmo == 6){
                imgLandmark = BitmapFactory.decodeResource(getResources(),R.mipmap.weight_happy);
            }else if(imgEmo == 3 || imgEmo == 4 || imgEmo == 5 ){
                imgLandmark = BitmapFactory.decodeResource(getResources(),R.mipmap.weight_big_happy);
            }
        }else if(barType == 1){
            if(imgEmo == 0){
                imgLandmark = BitmapFactory.decodeResource(getResources(),R.mipmap.weight_high);
            }else if(imgEmo == 1){
                imgLandmark = BitmapFactory.decodeResource(getResources(),R.mipmap.weight_low);
            }else if(imgEmo == 2 || imgEmo == 6 || imgEmo == 3 || imgEmo == 4 || imgEmo == 5 ){
                imgLandmark = BitmapFactory.decodeResource(getResources(),R.mipmap.weight_happy);
            }else if(imgEmo == 7 || imgEmo == 8 || imgEmo == 9 ){
                imgLandmark = BitmapFactory.decodeResource(getResources(),R.mipmap.weight_big_happy);
            }
        }
        // The icon starts a sixth of a box in from the chosen box's left edge, and its top sits 20
        // pixels above the boxes; index 3 with range 92 gives x = 20 + 276 + 12 + 15.3 = 323.3.
        canvas.drawBitmap(imgLandmark, margin+imgEmo*range + imgEmo*rectMargin+range/6, getHeight() / 2 -rectHeight,mPaint2);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    private void initView() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor("#F7EFED"));
        mPaint.setStrokeWidth(3f);

        mPaint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint1.setStyle(Paint.Style.FILL);
        mPaint1.setColor(Color.parseColor("#B3B3B3"));
        mPaint1.setTextSize(Util.dip2px(mContext,13));
        mPaint1.setStrokeWidth(1f);

        mPaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint2.setStyle(Paint.Style.FILL);
        mPaint2.setStrokeWidth(1f);
    }
}
