/*
 * Draws a body-type chart as ten colored regions and places a dot on it from a BMI and a body-fat
 * percentage. The dot's height comes from BMI, with higher BMI nearer the top, and its horizontal
 * position comes from body fat. setParams stores the two inputs, and onLayout fixes the view size
 * and the width of one of five columns. Each onDraw then places the dot, works out which region
 * holds it, makes that region opaque, reports the region number to the callback, and draws the
 * rectangles, labels, axes, dashed guide lines and dot.
 */
package com.galnelor.melsavia_pro.s2wifi.weightScale.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.util.Util;
import com.library.KLog;

public class ScaleBodyRectView extends View{
    private Context context;
    private Paint mPaint;
    private Paint mPaint1;
    private Paint mPaint2;
    private Paint mPaint12;//虚线
    private Paint mpaint11;
    private Paint mPaint3;
    private Paint mPaint4;
    private Paint mPaint5;
    private Paint mPaint6;
    private Paint mPaint7;
    private Paint mPaint8;
    private Paint mPaint9;
    private Paint mPaint10;

    private float lineWidth = 2f;//每个区域对矩形的间隔
    private float width,height;
    private float startDrawX = 30;//视图区域开始的地方
    private float bmi;
    private float bodyFat;//脂肪率%
    private float circleX;//圆点位置,脂肪率对应x位置
    private float circleY;//圆点位置,bmi值对应y位置
    private Path path1;
    private int bodyType;//身体类型,1-10对应圆点所在的区域
    /**
     * Width in pixels of one of the five equal columns, set in onLayout. It stays 0 until the
     * first layout, so region bounds and rectangles collapse onto the left margin before that.
     */
    int range;
    /**
     * Called from every onDraw, so it can receive the same body type many times in a row.
     */
    BodyFatCallback callback;

    public BodyFatCallback getCallback() {
        return callback;
    }

    public void setCallback(BodyFatCallback callback) {
        this.callback = callback;
    }

    public interface BodyFatCallback{
        /**
         * Receives 1–10 for the region holding the dot. When no region matches, it receives
         * whatever bodyType held from an earlier draw, which is 0 before any match.
         */
        void type(int type);
    }

    public ScaleBodyRectView(Context context){
        super(context);
        this.context = context;
        initView();
    }

    public ScaleBodyRectView(Context context, AttributeSet attrs){
        super(context,attrs);
        this.context=context;
        initView();
    }

    public ScaleBodyRectView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context,attrs,defStyleAttr);
        this.context=context;
        initView();
    }

    public ScaleBodyRectView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes){
        super(context,attrs,defStyleAttr,defStyleRes);
        this.context=context;
        initView();
    }

    /**
     * Only stores the values and does not request a redraw, so the chart shows them at the next
     * onDraw.
     */
    public void setParams(float bmi,float bodyFat){
        this.bmi=bmi;
        this.bodyFat=bodyFat;
    }

    /**
     * The ten region paints start at alpha 0x3f, the leading byte of their color strings. mPaint10
     * draws gray axis text, mpaint11 draws the white labels and the dot, and mPaint12 draws the
     * dashed guide lines.
     */
    private void initView(){
        mPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor("#3f009DC4"));
        mPaint.setStrokeWidth(3);

        mPaint1=new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint1.setStyle(Paint.Style.FILL);
        mPaint1.setColor(Color.parseColor("#3fE31143"));
        mPaint1.setStrokeWidth(3);

        mPaint2=new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint2.setStyle(Paint.Style.FILL);
        mPaint2.setColor(Color.parseColor("#3fD5A706"));
        mPaint2.setStrokeWidth(3);

        mPaint3=new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint3.setStyle(Paint.Style.FILL);
        mPaint3.setColor(Color.parseColor("#3fD35800"));
        mPaint3.setStrokeWidth(3);

        mPaint4=new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint4.setStyle(Paint.Style.FILL);
        mPaint4.setColor(Color.parseColor("#3f07CBA6"));
        mPaint4.setStrokeWidth(3);

        mPaint5=new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint5.setStyle(Paint.Style.FILL);
        mPaint5.setColor(Color.parseColor("#3fA8A8A8"));
        mPaint5.setStrokeWidth(3);

        mPaint6=new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint6.setStyle(Paint.Style.FILL);
        mPaint6.setColor(Color.parseColor("#3f2DB407"));
        mPaint6.setStrokeWidth(3);

        mPaint7=new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint7.setStyle(Paint.Style.FILL);
        mPaint7.setColor(Color.parseColor("#3fBB0572"));
        mPaint7.setStrokeWidth(3);

        mPaint8=new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint8.setStyle(Paint.Style.FILL);
        mPaint8.setColor(Color.parseColor("#3f9706C0"));
        mPaint8.setStrokeWidth(3);

        mPaint9=new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint9.setStyle(Paint.Style.FILL);
        mPaint9.setColor(Color.parseColor("#3f074CB7"));
        mPaint9.setStrokeWidth(3);

        mPaint10=new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint10.setStyle(Paint.Style.FILL);
        mPaint10.setColor(Color.parseColor("#B3B3B3"));//灰色
        mPaint10.setStrokeWidth(3);
        mPaint10.setTextSize(Util.dip2px(context,10));

        mpaint11=new Paint(Paint.ANTI_ALIAS_FLAG);
        mpaint11.setStyle(Paint.Style.FILL);
        mpaint11.setColor(Color.parseColor("#ffffff"));
        mpaint11.setStrokeWidth(3);
        mpaint11.setTextSize(Util.dip2px(context,10));

        mPaint12=new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint12.setStyle(Paint.Style.STROKE);
        mPaint12.setColor(Color.parseColor("#DDDDDD"));
        mPaint12.setStrokeWidth(3);
        // Dashes are 15 pixels drawn, then 10 skipped.
        mPaint12.setPathEffect(new DashPathEffect(new float[]{15,10},0));

        // One Path is reused by onDraw, which resets it on each draw.
        path1=new Path();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        width = getWidth();
        height = getHeight();
         // Five columns share the width left after the startDrawX margin, truncated to int. For
         // example, width 1080 with a margin of 90 gives 990 / 5 = 198.
         range = (int) ((width-Util.dip2px(context,startDrawX))/5);//分5个区域
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        KLog.i("---bmi:"+bmi+"--bodyFat:"+bodyFat);
        //根据bmi参数的大小来确定圆点位置
        if (bmi<=18.5){
            // Lower BMI moves the dot down, clamped to 260, the chart's bottom edge. For bmi 17,
            // (int)1.5 = 1, plus 1 gives 2, so 200 + 20 = 220. For bmi 12, the sum of 270 is
            // clamped to 260.
            circleY = Util.dip2px(context,Math.min(260, 200 + ((int) (18.5 - bmi) + 1)*10));
        }else if (bmi > 18.5 && bmi <= 21.75) {
            // In this band y shrinks as BMI rises. For bmi 20, (int)1 + 1 = 2 gives 120 + 40 = 160dp.
            circleY = Util.dip2px(context,120 + ((int) (21.75 - bmi) + 1)*20);
        }else if (bmi > 21.75 && bmi <= 25) {
            // For bmi 23, (int)2 + 1 = 3 gives 60 + 36 = 96.
            circleY = Util.dip2px(context,60 + ((int) (25 - bmi) + 1)*12);
        }else if (bmi > 25 && bmi <= 30) {
            // For bmi 27, (int)3 + 1 = 4 gives 48.
            circleY = Util.dip2px(context,0 + ((int) (30 - bmi) + 1)*12);
        }else if (bmi > 30) {
            // Any BMI above 30 pins the dot to the top edge. A NaN BMI matches no branch and keeps
            // the previous circleY.
            circleY = Util.dip2px(context,0);
        }

        //根据脂肪率来确定圆点X位置
        circleX = width * bodyFat /30;
        //无数据显示
        if (bmi==0 || bodyFat==0){
            // The sentinel y of 261 lies below every region's lower bound of 260, so no region
            // branch matches and bodyType keeps its earlier value.
            circleX = Util.dip2px(context,startDrawX);
            circleY = Util.dip2px(context,261);//放在图表左下角之外
        }
        //根据圆点位置确定身体类型,并高亮所在区域
        for (Paint p : new Paint[]{mPaint,mPaint1,mPaint2,mPaint3,mPaint4,mPaint5,mPaint6,mPaint7,mPaint8,mPaint9})
            p.setAlpha(0x3f);
        // The grid's column edges are the margin plus 1, 2, 3 and 5 ranges, and its row edges are
        // 60, 120, 200 and 260. The regions don't overlap and use <= on their right and bottom
        // edges, so a dot exactly on a boundary goes to the left or upper region. The six-digit
        // colors set in the branches parse with full alpha, so the matched region draws opaque.
        if (circleX<= range*2+Util.dip2px(context,startDrawX) && circleY<=Util.dip2px(context,60)){
            mPaint.setColor(Color.parseColor("#009DC4"));
            bodyType=1;
        }else if (circleX > (range*2+Util.dip2px(context,startDrawX)) && circleX <= (range*3+Util.dip2px(context,startDrawX)) && circleY <= Util.dip2px(context,60)){
            mPaint1.setColor(Color.parseColor("#E31143"));
            bodyType=2;
        }else if ((circleX>(range*3+Util.dip2px(context,startDrawX))) && (circleY<=Util.dip2px(context,60))){
            mPaint2.setColor(Color.parseColor("#D5A706"));
            bodyType=3;
        }else if (circleX<=(range*2+Util.dip2px(context,startDrawX)) && (circleY>Util.dip2px(context,60)) && (circleY<=Util.dip2px(context,120))){
            mPaint3.setColor(Color.parseColor("#D35800"));
            bodyType=4;
        }else if (circleX>(range*2+Util.dip2px(context,startDrawX)) && circleX<=(range*3+Util.dip2px(context,startDrawX))
              && circleY>Util.dip2px(context,60)&& circleY<=Util.dip2px(context,200)){
            // Region 5 is the tall middle cell, spanning rows 60 to 200.
            mPaint6.setColor(Color.parseColor("#2DB407"));
            bodyType=5;
        }else if (circleX>(range*3+Util.dip2px(context,startDrawX)) && circleY>Util.dip2px(context,60) && circleY<=Util.dip2px(context,120)){
            mPaint7.setColor(Color.parseColor("#BB0572"));
            bodyType=6;
        }else if (circleX>(range*3+Util.dip2px(context,startDrawX)) && circleY>Util.dip2px(context,120) && circleY<=Util.dip2px(context,260)){
            mPaint8.setColor(Color.parseColor("#9706C0"));
            bodyType=7;
        }else if (circleX<=(range*2+Util.dip2px(context,startDrawX)) && circleY>Util.dip2px(context,120) && circleY<=Util.dip2px(context,200)){
            mPaint4.setColor(Color.parseColor("#07CBA6"));
            bodyType=8;
        }else if (circleX<=(range+Util.dip2px(context,startDrawX)) && circleY>Util.dip2px(context,200) && circleY<=Util.dip2px(context,260)){
            // The bottom row splits at one range instead of two: region 9 covers only the first
            // column, and region 10 spans columns two and three.
            mPaint5.setColor(Color.parseColor("#A8A8A8"));
            bodyType=9;
        }else if (circleX>(range+Util.dip2px(context,startDrawX))&& circleX<=(range*3+Util.dip2px(context,startDrawX)) && circleY>Util.dip2px(context,200) && circleY<=Util.dip2px(context,260)){
            mPaint9.setColor(Color.parseColor("#074CB7"));
            bodyType=10;
        }
        // The callback runs before anything is drawn, on every onDraw call.
        if (callback!=null){
            callback.type(bodyType);
        }

        String str1= context.getString(R.string.home_data_lf_weight_body_age_15);
        String str2=context.getString(R.string.home_data_lf_weight_body_age_16);
        String str3=context.getString(R.string.home_data_lf_weight_body_age_17);
        String str4=context.getString(R.string.home_data_lf_weight_body_age_18);
        String str5=context.getString(R.string.home_data_lf_weight_body_age_19);
        String str6=context.getString(R.string.home_data_lf_weight_body_age_20);
        String str7=context.getString(R.string.home_data_lf_weight_body_age_21);
        String str8=context.getString(R.string.home_data_lf_weight_body_age_22);
        String str9=context.getString(R.string.home_data_lf_weight_body_age_23);
        String str10=context.getString(R.string.home_data_lf_weight_body_age_24);


        // Rectangles match the region tests above. Every cell except those in the top row and in
        // the first column starts lineWidth pixels further down or right, which leaves 2-pixel
        // gaps between neighbors.
        canvas.drawRect(Util.dip2px(context,startDrawX), 0, (range*2+Util.dip2px(context,startDrawX)),Util.dip2px(context,60),mPaint);
        canvas.drawText(str1,Util.dip2px(context,startDrawX)+(range/3),Util.dip2px(context,30),mpaint11);
        canvas.drawRect(Util.dip2px(context,startDrawX), Util.dip2px(context,60)+lineWidth, (range*2+Util.dip2px(context,startDrawX)),Util.dip2px(context,120),mPaint3);
        canvas.drawText(str2,Util.dip2px(context,startDrawX)+(range/3),Util.dip2px(context,90),mpaint11);
        canvas.drawRect(Util.dip2px(context,startDrawX), Util.dip2px(context,120)+lineWidth, (range*2+Util.dip2px(context,startDrawX)),Util.dip2px(context,200),mPaint4);
        canvas.drawText(str3,Util.dip2px(context,startDrawX)+(range/3),Util.dip2px(context,160),mpaint11);
       // Region 9's rectangle ends one range past the margin, matching its hit test.
       canvas.drawRect(Util.dip2px(context,startDrawX), Util.dip2px(context,200)+lineWidth, (range*1+Util.dip2px(context,startDrawX)),Util.dip2px(context,260),mPaint5);
       canvas.drawText(str4,Util.dip2px(context,startDrawX)+(range/3),Util.dip2px(context,230),mpaint11);

       canvas.drawRect(Util.dip2px(context,startDrawX)+(range*2+lineWidth), 0, (range*3+Util.dip2px(context,startDrawX)),Util.dip2px(context,60),mPaint1);
       canvas.drawText(str5,Util.dip2px(context,startDrawX+20)+(range*2),Util.dip2px(context,30),mpaint11);
       canvas.drawRect(Util.dip2px(context,startDrawX)+(range*2+lineWidth), Util.dip2px(context,60)+lineWidth, (range*3+Util.dip2px(context,startDrawX)),Util.dip2px(context,200),mPaint6);
       canvas.drawText(str6,Util.dip2px(context,startDrawX+20)+(range*2),Util.dip2px(context,130),mpaint11);
       canvas.drawRect(Util.dip2px(context,startDrawX)+(range*1+lineWidth), Util.dip2px(context,200)+lineWidth, (range*3+Util.dip2px(context,startDrawX)),Util.dip2px(context,260),mPaint9);
       // This label's x is range * 2 with no margin added, unlike the labels in the first two
       // columns.
       canvas.drawText(str7,(range*2),Util.dip2px(context,230),mpaint11);

       canvas.drawRect(Util.dip2px(context,startDrawX)+(range*3+lineWidth), 0, (range*5+Util.dip2px(context,startDrawX)),Util.dip2px(context,60),mPaint2);
       canvas.drawText(str8,(range*4),Util.dip2px(context,30),mpaint11);
        canvas.drawRect(Util.dip2px(context,startDrawX)+(range*3+lineWidth), Util.dip2px(context,60)+lineWidth, (range*5+Util.dip2px(context,startDrawX)),Util.dip2px(context,120),mPaint7);
        canvas.drawText(str9,(range*4),Util.dip2px(context,90),mpaint11);
        canvas.drawRect(Util.dip2px(context,startDrawX)+(range*3+lineWidth), Util.dip2px(context,120)+lineWidth, (range*5+Util.dip2px(context,startDrawX)),Util.dip2px(context,260),mPaint8);
        canvas.drawText(str10,(range*4),Util.dip2px(context,200),mpaint11);

        //画x轴
        for (int i=0;i<7;i++){
            // Only i from 2 to 6 get labels, "10%" to "30%", placed at column edges one to five
            // ranges past the margin. The edge at i = 6 is the right end of the chart, so its
            // label moves 25 left instead of 5 to stay inside the view.
            if (i>1){
                if (i==6){
                    canvas.drawText(i*5+"%",(range*(i-1))+Util.dip2px(context,startDrawX)-Util.dip2px(context,25),Util.dip2px(context,280),mPaint10);
                }else{
                    canvas.drawText(i*5+"%",(range*(i-1))+Util.dip2px(context,startDrawX)-Util.dip2px(context,5),Util.dip2px(context,280),mPaint10);
                }
            }

        }
        //画Y轴
        canvas.drawText("30.0",0,Util.dip2px(context,10),mPaint10);
        // The BMI labels sit at the row edges 60, 120 and 200, and "30.0" sits near the top. The
        // "0" on the x axis is offset 50 raw pixels without dip2px.
        canvas.drawText("25.0",0,Util.dip2px(context,60),mPaint10);
        canvas.drawText("21.75",0,Util.dip2px(context,120),mPaint10);
        canvas.drawText("18.5",0,Util.dip2px(context,200),mPaint10);
        canvas.drawText("0",50,Util.dip2px(context,280),mPaint10);
        //画坐标线
        path1.reset();
        // The dashed path runs from the chart's left margin at the dot's height to the dot, then
        // straight down to the chart's bottom edge at 260.
        path1.moveTo(Util.dip2px(context,startDrawX),circleY);
        path1.lineTo(circleX,circleY);
        path1.lineTo(circleX,Util.dip2px(context,260));
        canvas.drawPath(path1,mPaint12);

        // The dot radius is 10 raw pixels and is not scaled by dip2px.
        canvas.drawCircle(circleX,circleY,10,mpaint11);
    }
}
