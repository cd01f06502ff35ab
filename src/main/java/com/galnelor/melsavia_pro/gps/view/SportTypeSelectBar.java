/*
 * Builds three equal-width tabs from one layout and keeps them in tabs in order, so index i is the
 * i-th child. addAllTabs must run first. setImgRes, setViewScaleFromCenter and setViewAlpha
 * silently ignore indexes outside the built tabs, so calls made before it do nothing.
 */
package com.galnelor.melsavia_pro.gps.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galnelor.melsavia_pro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 运动类型选择栏：跑步、骑行、健走三个图标，随滑动缩放和变透明
 */
public class SportTypeSelectBar extends LinearLayout {

    private static final int TAB_COUNT = 3;

    private List<View> tabs = new ArrayList<>();

    public SportTypeSelectBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public SportTypeSelectBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void addAllTabs() {
        // Clearing both the children and the list keeps them in step when addAllTabs runs again.
        removeAllViews();
        tabs.clear();
        for (int i = 0; i < TAB_COUNT; i++) {
            View tab = LayoutInflater.from(getContext()).inflate(R.layout.gps_sport_type_tab, this, false);
            // A width of 0 with weight 1 splits the bar's width equally among the tabs.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            tabs.add(tab);
        }
    }

    public void setImgRes(int[] imgRes, int imgId) {
        // Stops at the shorter of imgRes and tabs, so a short array leaves later tabs unchanged.
        // imgId must name an ImageView inside each tab.
        for (int i = 0; i < imgRes.length && i < tabs.size(); i++) {
            ((ImageView) tabs.get(i).findViewById(imgId)).setImageResource(imgRes[i]);
        }
    }

    //滑到末页时下一页不存在，忽略
    public void setViewScaleFromCenter(int index, float scale) {
        if (index >= 0 && index < tabs.size()) {
            tabs.get(index).setScaleX(scale);
            tabs.get(index).setScaleY(scale);
        }
    }

    public void setViewAlpha(int index, float alpha) {
        if (index >= 0 && index < tabs.size()) {
            tabs.get(index).setAlpha(alpha);
        }
    }
}
