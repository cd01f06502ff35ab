/*
 * A share layout with two texts. It inflates view_share, styles a value text and a unit text from
 * XML color and size attributes, and lets callers set each text afterwards. Styling happens once
 * in the attribute constructor; the setters change only the text.
 */
package com.galnelor.melsavia_pro.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnelor.melsavia_pro.R;

/**
 * 分享的布局
 */

public class ShareView extends LinearLayout {
	private TextView textshow;
	private TextView unitshow;
	private int textshowColor;
	private float textshowSize;
	private int unitshowColor;
	private float unitshowSize;

	/**
	 * Inflates and styles nothing, so textshow and unitshow stay null; setTextShow and setUnitShow
	 * rely on the attribute constructor.
	 */
	public ShareView(Context context) {
		super(context);
	}

	public ShareView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater
				.from(context)
				.inflate(com.galnelor.melsavia_pro.R.layout.view_share, this);
		textshow = (TextView) findViewById(com.galnelor.melsavia_pro.R.id.textshow);
		unitshow = (TextView) findViewById(R.id.unitshow);

		TypedArray array = context.obtainStyledAttributes(attrs,
				R.styleable.shareView_attrs);
		// Defaults apply only when an attribute is absent.
		textshowColor = array.getColor(R.styleable.shareView_attrs_textshow_color,
				0x990000ff);
		// The fallback is 18sp converted to pixels, and a set attribute comes back in pixels.
		// setTextSize then reads either value as pixels.
		textshowSize = array.getDimension(
				R.styleable.shareView_attrs_textshow_size, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
						getResources().getDisplayMetrics()));
		// The unit text uses the same fallback color as the value text.
		unitshowColor = array.getColor(R.styleable.shareView_attrs_unitshow_color,
				0x990000ff);
		unitshowSize = array.getDimension(
				R.styleable.shareView_attrs_unitshow_size, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
						getResources().getDisplayMetrics()));

		// COMPLEX_UNIT_PX keeps the pixel values from above unchanged. For example, at
		// scaledDensity 2.0 the 18sp fallback becomes 36px and is drawn as 36px.
		textshow.setTextSize(TypedValue.COMPLEX_UNIT_PX, textshowSize);
		textshow.setTextColor(textshowColor);
		unitshow.setTextSize(TypedValue.COMPLEX_UNIT_PX, unitshowSize);
		unitshow.setTextColor(unitshowColor);
		// Recycled after the last read; the array must not be read after this.
		array.recycle();

	}

	public void setTextShow(String text) {
		textshow.setText(text);

	}

	public void setUnitShow(String text) {
		unitshow.setText(text);

	}

}
