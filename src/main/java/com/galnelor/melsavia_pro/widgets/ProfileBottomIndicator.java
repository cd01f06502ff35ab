/*
 * Inflates a row of step markers for a profile flow and lights them up to show how far the user
 * has got. The two-argument constructor inflates the layout and binds three icons and three
 * indicator views. After that, controlUi maps a step number to a cumulative set of selected
 * states, so the drawables can switch by their selected state.
 */
package com.galnelor.melsavia_pro.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galnelor.melsavia_pro.R;

public class ProfileBottomIndicator extends LinearLayout{
	private ImageView heightIv;
	private ImageView weightIv;
	private ImageView birthDayIv;
	private View heightV;
	private View weightV;
	private View genderV;
	
	private static final int STEP_GENDER = 0;
	private static final int STEP_HEIGHT = 1;
	private static final int STEP_WEIGHT = 2;
	private static final int STEP_BIRTHDAY = 3;
	private static final int ALL_FINISH = 4;
	
	public ProfileBottomIndicator(Context context) {
		super(context);
	}
	
	/**
	 * Only this constructor inflates and binds the child views, and controlUi relies on those
	 * fields being set.
	 */
	public ProfileBottomIndicator(Context context, AttributeSet attrs){
		super(context, attrs);
		initView(context, attrs);
		initEvent();
	}

	private void initEvent() {
		
	}

	private void initView(Context context, AttributeSet attrs) {
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Passing this as the root attaches the inflated children to this LinearLayout, which is
		// why the findViewById calls below can reach them.
		inflater.inflate(R.layout.profile_activity_bottom_indicator, this);
		
		//binding view
		heightIv = (ImageView)findViewById(R.id.height_icon);
		weightIv = (ImageView)findViewById(R.id.weight_icon);
		birthDayIv = (ImageView)findViewById(R.id.birthday_icon);
		heightV = findViewById(R.id.height_indicator);
		weightV = findViewById(R.id.weight_indicator);
		genderV = findViewById(R.id.gender_indicator);		
	}

	/**
	 * control views' selected state
	 * @param stepNow  current step, 0 (gender) to 4 (all finished)
	 */
	public void controlUi(int stepNow){
		// Each step selects every marker up to the current one. For example, step 2 selects
		// gender, the height icon and line, and the weight icon, but leaves the weight line and
		// the birthday icon off. Values outside 0 to 4 match no case and leave every state as it
		// was.
		switch(stepNow){
		case STEP_GENDER:
			genderV.setSelected(false);
			heightIv.setSelected(false);
			heightV.setSelected(false);
			weightIv.setSelected(false);
			weightV.setSelected(false);
			birthDayIv.setSelected(false);
			break;
		case STEP_HEIGHT:
			genderV.setSelected(true);
			heightIv.setSelected(true);
			heightV.setSelected(false);
			weightIv.setSelected(false);
			weightV.setSelected(false);
			birthDayIv.setSelected(false);
			break;
		case STEP_WEIGHT:
			genderV.setSelected(true);
			heightIv.setSelected(true);
			heightV.setSelected(true);
			weightIv.setSelected(true);
			weightV.setSelected(false);
			birthDayIv.setSelected(false);
			break;
		// STEP_BIRTHDAY and ALL_FINISH produce the same result, because there is no marker after
		// the birthday icon to tell them apart.
		case STEP_BIRTHDAY:
			genderV.setSelected(true);
			heightIv.setSelected(true);
			heightV.setSelected(true);
			weightIv.setSelected(true);
			weightV.setSelected(true);
			birthDayIv.setSelected(true);
			break;		
		case ALL_FINISH:
			genderV.setSelected(true);
			heightIv.setSelected(true);
			heightV.setSelected(true);
			weightIv.setSelected(true);
			weightV.setSelected(true);
			birthDayIv.setSelected(true);
			break;
		}
	
	}

	
}
