/*
 * Image button that ends the current session by calling endSport on the static
 * MapActivity.instance; while that is null, a tap does nothing.
 */
package com.galnelor.melsavia_pro.gps.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.galnelor.melsavia_pro.gps.activity.MapActivity;

/**
 * 结束运动按钮，暂停后出现
 */
@SuppressLint("AppCompatCustomView")
public class GpsEndView extends ImageView {

    public GpsEndView(Context context) {
        super(context);
        init();
    }

    public GpsEndView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Set in init, so both constructors get it; a listener set later replaces this one.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MapActivity.instance != null) {
                    MapActivity.instance.endSport();
                }
            }
        });
    }
}
