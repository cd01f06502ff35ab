/*
 * A weight picker built from three wheels: a unit wheel (Kg/Lbs), a whole-number wheel and a
 * half-kilogram fraction wheel. currWeight always holds kilograms as a string; in pound mode the
 * middle wheel shows pounds, and each pick is converted back to kilograms before it is stored.
 * prepareData fills and positions the wheels for the current unitType, and onEndFling updates
 * unitType, dot, currWeight and resultWeight as each wheel settles. resultWeight is currWeight
 * plus dot.
 */
package com.galnelor.melsavia_pro.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.util.Utils;
import com.library.KLog;

import java.util.ArrayList;

public class WeightviewView extends LinearLayout implements TosGallery.OnEndFlingListener{
	
	public enum TypeHeight{
		HEGHT,WEIGHT
	}
	
	/**
	 * Labels for the middle wheel, refilled by prepareData: kilograms 20 to 200, or pounds 44 to
	 * 438.
	 */
	ArrayList<TextInfo> mWeight = new ArrayList<TextInfo>();
	/**
	 * Position 0 is Kg and 1 is Lbs, which the setSelection calls on the unit wheel rely on.
	 */
	ArrayList<TextInfo> mWeightUnit = new ArrayList<TextInfo>();
	ArrayList<TextInfo> mWeightDot = new ArrayList<TextInfo>();
	
	// mini & max value weight
	private int minWeight = 20;
	/**
	 * The loops use i < max, so 201 makes 200 the last entry and 181 entries in all; a wheel
	 * position is value minus min.
	 */
	private int maxWeight = 201;
	/**
	 * Pound range 44 to 438, 395 entries; for example 150 lbs sits at position 106.
	 */
	private int minWeightEnglish = 44;
	private int maxWeightEnglish = 439;
	// current weight
	private String currWeight = "50";
	
	/**
	 * picker_two holds whole values, picker_one the unit and picker_three the fraction.
	 */
	private WheelView mAnythingTwo;
	private WheelView mAnythingOne;
	private WheelView mAnythingThree;
	// result weight
	private String resultWeight;
	
	/**
	 * 2 means pounds; prepareData treats any other value as kilograms and sets it to 1.
	 */
	private int unitType;
	// default is weight
	TypeHeight type = TypeHeight.WEIGHT;
	
	/**
	 * Either 0 or 0.5; setData adds it to the whole weight.
	 */
	private float dot;
	
	/**
	 * @return the dot
	 */
	public float getDot() {
		return dot;
	}

	/**
	 * @param dot the dot to set
	 */
	public void setDot(float dot) {
		this.dot = dot;
	}
	public int getUnitType() {
		return unitType;
	}
	/**
	 * Only stores the value; the wheels change only when initData or prepareData runs.
	 */
	public void setUnitType(int unitType) {
		this.unitType = unitType;
	}
	/**
	 * set type height or weight
	 * @param type
	 */
	public void setType(TypeHeight type){
		// A null type falls back to WEIGHT. The wheels are then rebuilt.
		this.type =  type == null ? TypeHeight.WEIGHT : type;
		initData();
	}

	public WeightviewView(Context context) {
		super(context);
		init();
		
	}

	public WeightviewView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		init();
	}
	
	/**
	 * Inflating must come first, since the findViewById calls need the layout's picker ids.
	 */
	private void init(){
		LayoutInflater.from(getContext()).inflate(R.layout.view_weight_picker,this);
		mAnythingTwo = (WheelView)findViewById(R.id.picker_two);
		mAnythingOne = (WheelView)findViewById(R.id.picker_one);
		mAnythingThree = (WheelView)findViewById(R.id.picker_three);
        mAnythingTwo.setOnEndFlingListener(this);
        mAnythingOne.setOnEndFlingListener(this);
        mAnythingThree.setOnEndFlingListener(this);
        // Cyclic scrolling lets a wheel wrap from its last entry back to its first.
        mAnythingTwo.setScrollCycle(true);
        mAnythingOne.setScrollCycle(true);
        mAnythingThree.setScrollCycle(true);
        mAnythingTwo.setUnselectedAlpha(0.3f);
        mAnythingOne.setUnselectedAlpha(0.3f);
        mAnythingThree.setUnselectedAlpha(0.3f);
        
        // unitType is still 0 at this point, so the first build uses kilograms.
        initData();
	}

	/**
	 * Fresh adapters drop any earlier data, and prepareData casts getAdapter() to
	 * WheelTextAdapter, so the adapters must exist before it runs.
	 */
	public void initData() {

        mAnythingOne.setAdapter(new WheelTextAdapter(getContext()));
        mAnythingTwo.setAdapter(new WheelTextAdapter(getContext()));
        mAnythingThree.setAdapter(new WheelTextAdapter(getContext()));
		
        prepareData();
        
		
	}
	
	private void prepareData() {
		KLog.i("====unitType==="+unitType);
		mWeight.clear();
		// Pound mode: the middle wheel is refilled with pounds and the fraction wheel is hidden.
		if(getUnitType() == 2){
			// weight unit
			mWeightUnit.clear();
			mWeightUnit.add(new TextInfo(0, "Kg", true));
			mWeightUnit.add(new TextInfo(1, "Lbs", true));
			((WheelTextAdapter)mAnythingOne.getAdapter()).setData(mWeightUnit);
			
			for (int i = minWeightEnglish; i < maxWeightEnglish; i++) {
				mWeight.add(new TextInfo(i, String.valueOf(i),true));
			}
			
			// currWeight stays in kilograms, so it is converted only to place the wheel.
			String conversionWeight = Utils.kgToLB(getCurrWeight()); 
			((WheelTextAdapter)mAnythingTwo.getAdapter()).setData(mWeight);
			
			// The pound value is truncated before the offset; a conversion of 110.2 selects 110,
			// at position 66.
			mAnythingTwo.setSelection((int)Float.parseFloat(conversionWeight) - minWeightEnglish);
			
			// Index 1 of the unit list is Lbs.
			mAnythingOne.setSelection(1);
			
			mAnythingThree.setVisibility(View.GONE);
			
		}else{
			// weight unit
			mWeightUnit.clear();
			mWeightUnit.add(new TextInfo(0, "Kg", true));
			mWeightUnit.add(new TextInfo(1, "Lbs", true));
			((WheelTextAdapter)mAnythingOne.getAdapter()).setData(mWeightUnit);
			// Normalises any non-pound value to 1.
			setUnitType(1);
			
			for (int i = minWeight; i < maxWeight; i++) {
				mWeight.add(new TextInfo(i, String.valueOf(i),true));
			}
			
			((WheelTextAdapter)mAnythingTwo.getAdapter()).setData(mWeight);
			mAnythingOne.setSelection(0);
			
			KLog.i("=====getCurrWeight()====="+getCurrWeight());
			// The default "50" selects position 30; a stored "72.5" is truncated to 72, at
			// position 52.
			mAnythingTwo.setSelection((int)Float.parseFloat(getCurrWeight()) - minWeight);
			
			// half-kilogram fraction wheel
			mWeightDot.clear();
			mWeightDot.add(new TextInfo(0, ".0", true));
			mWeightDot.add(new TextInfo(1, ".5", true));
			((WheelTextAdapter)mAnythingThree.getAdapter()).setData(mWeightDot);
			
			// Resets the wheel to ".0"; dot itself is left as it was.
			mAnythingThree.setSelection(0);
			mAnythingThree.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * get the result value of user set
	 * @return
	 */
	public String getResultWeight() {
		return resultWeight;
	}

	@Override
	public void onEndFling(TosGallery v) {
		// current selection position
		int position = v.getSelectedItemPosition();
		switch (v.getId()) {
		case R.id.picker_one:
			// Switching to Lbs also clears dot, because the fraction wheel is hidden in pound
			// mode.
			if(mWeightUnit.get(position).mText.equalsIgnoreCase("Kg")){
				setUnitType(1);
			}else if(mWeightUnit.get(position).mText.equalsIgnoreCase("Lbs")){
				setDot(0);
				setUnitType(2);
			}
			// Rebuilds every wheel, placing the middle one from the kilogram currWeight.
			prepareData();
			break;
		case R.id.picker_three:
			KLog.i("picker_three"+getUnitType());
            // The fraction is applied only in kilogram mode.
            if(getUnitType() == 1){
            	String dotStr = mWeightDot.get(position).mText;
            	KLog.i("dotStr"+dotStr);
            	// ".5" parses to 0.5 and ".0" to 0.
            	setDot(Float.parseFloat(dotStr));
            	setData(getCurrWeight());
            }
			break;
		case R.id.picker_two:
			// In pound mode the chosen pound label is converted to kilograms before it is stored,
			// so currWeight keeps its unit.
			setCurrWeight(getUnitType() == 2 ? Utils.lbToKg(mWeight.get(position).mText) : mWeight.get(position).mText);
			if(getUnitType() == 2){
            	setData(Utils.lbToKg(mWeight.get(position).mText));        		
        	}else{
                setData(getCurrWeight());
            }
			break;
		default:
			break;
		}
	}

	/**
	 * With dot 0.5, "72" gives "72.5"; with dot 0 the string is kept as given, without a ".0".
	 */
	public void setData(String currheight){
		if(getDot() != 0){
			float result = Float.parseFloat(currheight) + getDot();
			resultWeight = String.valueOf(result);
			KLog.i("====="+result);
		}else{
			resultWeight = currheight;
		}
		
	}
	
	public String getCurrWeight() {
		return currWeight;
	}

	/**
	 * @param currWeight
	 */
	public void setCurrWeight(String currWeight) {
		this.currWeight = currWeight;
		// Resets resultWeight to the whole value; setData then adds the fraction back.
		resultWeight = currWeight;
	}
	
	/**
	 * Supplies centred text rows from a list of TextInfo to one wheel.
	 */
	protected class WheelTextAdapter extends BaseAdapter {
		ArrayList<TextInfo> mData = null;
		int mWidth = LayoutParams.MATCH_PARENT;
		int mHeight = 50;
		Context mContext = null;
		
		public WheelTextAdapter(Context c) {
			super();
			mContext = c;
			// The 50 dp row height becomes pixels; at a density of 2.0 that is 100.
			mHeight = (int) px2dip(c, mHeight);
		}
		
		public void setData(ArrayList<TextInfo> data) {
			mData = data;
			
			notifyDataSetChanged();
		}
		
		/**
		 * Width is used as given, while height is taken in dp.
		 */
		public void setItemSize(int width,int height){
			mWidth=width;
			mHeight= (int) px2dip(mContext, height);
			
		}
		@Override
		public int getCount() {
			// Reports no rows until setData has been called.
			return mData != null ? mData.size() : 0;
		}
		
		// scales a dp value to pixels
		private float px2dip(Context context, float dpValue) {
			final float scale = context.getResources().getDisplayMetrics().density;  
			return dpValue * scale;  
		}
		
		@Override
		public Object getItem(int arg0) {
			// Rows are read straight from mData, so the item and its id are not used.
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView tv = null;
			// Only a new view gets its size, gravity and text size; a recycled view keeps them.
			if (convertView == null) {
				convertView = new TextView(mContext);
				convertView.setLayoutParams(new TosGallery.LayoutParams(mWidth, mHeight));
				tv = (TextView) convertView;
				tv.setGravity(Gravity.CENTER);
				tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
				tv.setTextColor(Color.BLACK);//color
			}
			if(tv == null)tv = (TextView) convertView;
			TextInfo info = mData.get(position);
			tv.setText(info.mText);
			// Overrides the default black set above with the entry's own colour.
			tv.setTextColor(info.mColor);
			return convertView;
		}
}
		/**
		 * One wheel row: its index, label and colour; mColor is black whether or not it is
		 * selected.
		 */
		protected class TextInfo{
			public int mIndex;
			public String mText;
			public boolean mIsSelected = false;
			public int mColor = Color.BLACK;
			
			public TextInfo(int index , String text , boolean isSelected){
				mIndex = index;
				mText = text;
				mIsSelected = isSelected;
				if (isSelected) mColor = Color.BLACK;
			}
		}
}
