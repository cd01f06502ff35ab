/*
 * A labeled data tile that inflates view_sleep_common_data and sets an icon background, a label
 * and a value from XML attributes. Callers can then replace or read back the label and value
 * texts. The getters return whatever the TextViews currently show.
 */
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

	/**
	 * No inflation here, so the child fields stay null; the setters and getters need the attribute
	 * constructor.
	 */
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
		// The drawable goes to the background, not the image source.
		bgId = array.getResourceId(R.styleable.sleep_view_resourse_sleep_icon, 0);
		msg = array.getString(R.styleable.sleep_view_resourse_sleep_label);
		data = array.getString(R.styleable.sleep_view_resourse_sleep_data);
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

	public String getLabelMessge() {
		// TextView stores a null label, from XML or setLabelMessage, as empty text, so this
		// returns an empty string rather than null.
		String text = labelText.getText().toString();
		return text;
	}

	public String getData() {
		// Same conversion as getLabelMessge, so an unset value reads back as an empty string.
		String text = labelData.getText().toString();
		return text;
	}
}
