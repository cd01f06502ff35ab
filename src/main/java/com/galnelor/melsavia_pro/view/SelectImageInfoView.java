/*
 * A settings-style row that inflates view_common_image_select into itself and fills a title, a
 * message and an icon from XML attributes. Setters then change those texts and the icon, and show
 * or hide a red badge and an arrow. All setters work on the child views found in the two-argument
 * constructor, so the row must be built that way before any setter is called.
 */
package com.galnelor.melsavia_pro.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnelor.melsavia_pro.R;

public class SelectImageInfoView extends LinearLayout {

	private TextView titleImgName;
	private TextView titleImgMessage;
	private ImageView imageIcon;
	private ImageView updateIcon;

	private String labelImgText;
	private String labelStatue;
	private int imageSrc;
	private ImageView lvAarrow;

	/**
	 * Inflates nothing, so every child field stays null; the setters below rely on the attribute
	 * constructor.
	 */
	public SelectImageInfoView(Context context) {
		super(context);

	}

	public SelectImageInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.view_common_image_select,
				this);
		titleImgName = (TextView) findViewById(R.id.common_image_title_tv);
		titleImgMessage = (TextView) findViewById(R.id.common_image_input_tv);
		imageIcon = (ImageView) findViewById(R.id.common_image_photo);
		updateIcon = (ImageView) findViewById(R.id.update_red_icon);
		lvAarrow = (ImageView) findViewById(R.id.arrow_image);
		TypedArray array = context.obtainStyledAttributes(attrs,
				R.styleable.button_image_resourse);
		// A missing string comes back null and the TextView then shows empty text.
		labelImgText = array.getString(R.styleable.button_image_resourse_image_title);
		labelStatue = array.getString(R.styleable.button_image_resourse_image_message);
		// This is 0 when image_src is absent, and setImageResource with 0 leaves the icon without
		// a drawable.
		imageSrc = array.getResourceId(R.styleable.button_image_resourse_image_src, 0);
		titleImgName.setText(labelImgText);
		titleImgMessage.setText(labelStatue);
		imageIcon.setImageResource(imageSrc);
		// Recycled only after all three values are read; the TypedArray must not be used
		// afterwards.
		array.recycle();
	}

	public void setLaberImageText(String label) {
		titleImgName.setText(label);
	}

	public void setMessageImageText(String laberStatue) {
		titleImgMessage.setText(laberStatue);
	}

	// 填充说明布局
	public void setMessageImageText(int resourseId) {
		// Takes a string resource id, not a number to print; an int argument selects this overload
		// over the String one.
		titleImgMessage.setText(resourseId);
	}

	// 填充图片
	public void setImageSrc(int labelImageSrc) {
		imageIcon.setImageResource(labelImageSrc);
	}

	// 更新红点的显示，隐藏
	public void setUpdateIconDisply(boolean flag) {
		// GONE rather than INVISIBLE, so the hidden badge also gives up its layout space.
		if (flag) {
			updateIcon.setVisibility(View.VISIBLE);
		} else {
			updateIcon.setVisibility(View.GONE);
		}
	}

	// 箭头显示，隐藏
	public void setAarrowDisply(boolean flag) {
		// Same rule as the badge: hiding the arrow removes its space from the row.
		if (flag) {
			lvAarrow.setVisibility(View.VISIBLE);
		} else {
			lvAarrow.setVisibility(View.GONE);
		}
	}

}
