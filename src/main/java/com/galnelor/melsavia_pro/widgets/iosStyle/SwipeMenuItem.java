/*
 * A plain holder of one menu button's looks, read by SwipeMenuListView when it builds a row's
 * buttons; the context argument is not kept.
 */
package com.galnelor.melsavia_pro.widgets.iosStyle;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One button of a SwipeMenu: its width in pixels, background, and an icon and/or a title.
 */
public class SwipeMenuItem {
    private Drawable mBackground;
    /**
     * In pixels. It is the button's exact width, and the menu's width is the sum of its items'
     * widths.
     */
    private int mWidth;
    /**
     * A drawable resource id; 0 means no icon is drawn.
     */
    private int mIcon;
    /**
     * Null means no text, and then the size and colour are not applied.
     */
    private String mTitle;
    private int mTitleSize = 15;
    private int mTitleColor;

    public SwipeMenuItem(Context context) {
    }

    public void setBackground(Drawable background) {
        mBackground = background;
    }

    public Drawable getBackground() {
        return mBackground;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    public int getWidth() {
        return mWidth;
    }

    public void setIcon(int resId) {
        mIcon = resId;
    }

    public int getIcon() {
        return mIcon;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getTitle() {
        return mTitle;
    }

    /**
     * In sp.
     */
    public void setTitleSize(int size) {
        mTitleSize = size;
    }

    public int getTitleSize() {
        return mTitleSize;
    }

    public void setTitleColor(int color) {
        mTitleColor = color;
    }

    public int getTitleColor() {
        return mTitleColor;
    }
}
