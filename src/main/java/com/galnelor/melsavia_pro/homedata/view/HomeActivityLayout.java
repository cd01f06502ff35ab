/*
 * Builds the step and calorie card: it sizes the StepView from the screen width, gives it the
 * current and goal values, and switches two icons on or off depending on whether each goal is met.
 * refreshStep and refreshGoal both end in refreshImg, which compares the cached mStep and mCal
 * with goalStep and goalCaloires. The icons therefore follow the last values passed in. The
 * calorie goal is read from NewUtil whenever it is still 0.
 */
package com.galnelor.melsavia_pro.homedata.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.util.NewUtil;
import com.galnelor.melsavia_pro.util.Util;

public class HomeActivityLayout extends LinearLayout {
    private int mHeight;
    private StepView stepView;
    private ImageView stepImg;
    private ImageView calorieImg;
    private int mCal = 0;
    private int mStep = 0;
    private int goalStep;
    /**
     * Cached calorie goal; 0 means it has not been read yet, and the next refresh reads it from
     * NewUtil.
     */
    private int goalCaloires;

    public HomeActivityLayout(Context context) {
        super(context);

        initView();
    }

    public HomeActivityLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.home_card_activity, this);
        stepView = (StepView) findViewById(R.id.home_stepview);
        stepImg = (ImageView) findViewById(R.id.reach_step);
        calorieImg = (ImageView) findViewById(R.id.reach_calorie);
        LinearLayout.LayoutParams params = (LayoutParams) stepView.getLayoutParams();
        final DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        // Height is one third of the screen width plus 80 dp; a 1080 px wide screen gives 360 px
        // plus 80 dp converted to pixels.
        params.height = width * 2 / 6 + Util.dip2px(getContext(), 80);
        params.width = dm.widthPixels;
        stepView.setLayoutParams(params);

    }

    /**
     * An empty step string, or a parse failure in either string, resets both values to 0 before
     * the chart is redrawn, so the chart never gets one parsed value with the other missing. For
     * example, step "1200" with calorie "" sets mStep to 1200, then the calorie parse throws and
     * both go back to 0. The calorie string is only checked when step is non-empty.
     */
    public void refreshStep(String step,String calorie,int goalStep) {
        this.goalStep = goalStep;

        if (goalCaloires == 0) {
            goalCaloires = NewUtil.getGoalCalorie();
        }

        if(TextUtils.isEmpty(step)){
            mStep = 0;
            mCal = 0;
            stepView.reshView(0,0, this.goalStep, goalCaloires);
        }else {
            try{
                mStep = Integer.parseInt(step);
                mCal = Integer.parseInt(calorie);
                stepView.reshView(mStep,mCal, this.goalStep, goalCaloires);
            }catch (Exception e){
                e.printStackTrace();
                mStep = 0;
                mCal = 0;
                stepView.reshView(0,0, this.goalStep, goalCaloires);
            }
        }
        refreshImg();
    }


    /**
     * isLose forces the calorie goal to be read again from NewUtil; otherwise it is only read if
     * still 0. The cached step and calorie values are kept, so the icons are checked again against
     * the new goals.
     */
    public void refreshGoal(int goalStep, boolean isLose) {
        this.goalStep = goalStep;

        if (isLose) {
            goalCaloires = NewUtil.getGoalCalorie();
        } else if (goalCaloires == 0) {
            goalCaloires = NewUtil.getGoalCalorie();
        }
        stepView.reshGoal(goalStep, goalCaloires);
        refreshImg();
    }

    private void refreshImg() {
        // A goal counts as reached on equality, so a goal of 0 turns the icon on even with no
        // steps.
        if (mStep >= goalStep) {
            stepImg.setImageResource(R.mipmap.goal_steps_on);
        } else {
            stepImg.setImageResource(R.mipmap.goal_steps_off);
        }

        if (mCal >= goalCaloires) {
            calorieImg.setImageResource(R.mipmap.goal_cal_on);
        } else {
            calorieImg.setImageResource(R.mipmap.goal_cal_off);
        }
    }



    /**
     * Runs the normal measure pass and then only logs the measured height; the size is not
     * changed.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        Log.d("testmyHe", "2222: " + getMeasuredHeight());
    }

}
