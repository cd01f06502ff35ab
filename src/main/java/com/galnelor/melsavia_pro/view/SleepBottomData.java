package com.galnelor.melsavia_pro.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnelor.melsavia_pro.R;

public class SleepBottomData extends LinearLayout {
	private ImageView iconBg;
	private TextView labelText;
	private TextView labelData;
	private int bgId;
	private String msg;
	private String data;

	public SleepBottomData(Context context) {
		super(context);
	}

	public SleepBottomData(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater.from(context).inflate(R.layout.view_sleep_common_data,
				this);

		iconBg = (ImageView) findViewById(R.id.icon_src);
		labelText = (TextView) findViewById(R.id.label_sleep_text);
		labelData = (TextView) findViewById(R.id.data_text);

		TypedArray array = context.obtainStyledAttributes(attrs,
				R.styleable.sleep_view_resourse);
		// Styleable indices differ from field order: 1 is the drawable, 0 the label, 2 the data
		// text. The drawable goes to the background, not the image source.
		bgId = array.getResourceId(1, 0);
		msg = array.getString(0);
		data = array.getString(2);
		iconBg.setBackgroundResource(bgId);
		labelText.setText(msg);
		labelData.setText(data);
		array.recycle();
	}

	public void setLabelMessage(String msg) {
		labelText.setText(msg);
	}

	public void setData(String data) {
		labelData.setText(data);
	}

	/**
	 * Returns the text currently shown, which is an empty string rather than null when nothing was
	 * set.
	 */
	public String getLabelMessge() {
		String text = labelText.getText().toString();
		return text;
	}

	public String getData() {
		String text = labelData.getText().toString();
		return text;
	}
}
