/*
 * A compound view with a coloured bar and three text labels for minutes, type and calories. The
 * two-argument constructor inflates the layout and fills it from the heartrate_view XML
 * attributes, and the setters change the shown values afterwards.
 */
package com.galnelor.melsavia_pro.view.v3;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnelor.melsavia_pro.R;

public class HeartrateDataView extends LinearLayout {
	
	private int color;
	/**
	 * total mins
	 */
	private String min;
	/**
	 * type
	 */
	private String type;
	
	private String calorie;
	
	private TextView lineColor;
	
	private TextView text_heart_min,text_heart_type,text_heart_calorie;
	
	public HeartrateDataView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.layout_view_heart, this);
		
		lineColor = (TextView)findViewById(R.id.line_heart);
		text_heart_min = (TextView)findViewById(R.id.heart_min);
		text_heart_type = (TextView)findViewById(R.id.heart_type);
		text_heart_calorie = (TextView)findViewById(R.id.heart_calorie);
		
		// A missing colour attribute falls back to R.color.gray; missing strings come back null
		// and show as empty text.
		TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.heartrate_view);
		color = arr.getColor(R.styleable.heartrate_view_heart_color, getResources().getColor(R.color.gray));
		min = arr.getString(R.styleable.heartrate_view_heart_min);
		type = arr.getString(R.styleable.heartrate_view_heart_type);
		calorie = arr.getString(R.styleable.heartrate_view_heart_calorie);
		
		lineColor.setBackgroundColor(color);
		text_heart_min.setText(min);
		text_heart_type.setText(type);
		text_heart_calorie.setText(calorie);
		// The TypedArray is recycled only after every attribute has been read.
		arr.recycle();
	}

	/**
	 * This constructor does not inflate the layout, so the setters below need the attribute
	 * constructor to have run.
	 */
	public HeartrateDataView(Context context) {
		super(context);
	}
	
	/**
	 * Changes only the bar; the color field keeps the value read from XML.
	 */
	public void setbgCalor(int color){
		lineColor.setBackgroundColor(color);
	}
	public void setTotalMin(String min){
		text_heart_min.setText(min);
	}
	public void setType(String type){
		text_heart_type.setText(type);
	}
	public void setCalorie(String calorie){
		text_heart_calorie.setText(calorie);
	}


}
