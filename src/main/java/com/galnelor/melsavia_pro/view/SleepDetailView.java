/*
 * A row of three texts for one sleep segment, showing its type, start and end, inflated from
 * view_sleep_detail; the three setters only replace text.
 */
package com.galnelor.melsavia_pro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnelor.melsavia_pro.R;

/**
 * 睡眠详细界面布局条
 */
public class SleepDetailView extends LinearLayout{
	/**睡眠深浅*/
	private TextView sleepType;
	/**开始时间*/
	private TextView sleepStart;
	/**结束时间*/
	private TextView sleepEnd;

	/**
	 * Inflates nothing, so the three TextViews stay null and the setters need the attribute
	 * constructor.
	 */
	public SleepDetailView(Context context) {
		super(context);
	}
	public SleepDetailView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.view_sleep_detail, this);
		sleepType=(TextView)findViewById(R.id.sleep_type);
		sleepStart=(TextView)findViewById(R.id.sleep_type_startTime);
		sleepEnd=(TextView)findViewById(R.id.sleep_type_endTime);
	}
	
	/**
	 * 睡眠类型
	 * @param s
	 */
	public void setSleepType(String s){
		sleepType.setText(s);
	}
	/**
	 * 睡眠开始时间
	 * @param s
	 */
	public void setSleepStart(String s){
		sleepStart.setText(s);
	}
	/**
	 * 睡眠结束时间
	 * @param s
	 */
	public void setSleepEnd(String s){
		sleepEnd.setText(s);
	}
}
