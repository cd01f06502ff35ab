package com.galnelor.melsavia_pro.widgets.iosStyle;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons that a swipe to the left uncovers on one row of a SwipeMenuListView, in order from
 * left to right.
 */
public class SwipeMenu {
    private final Context mContext;
    private final List<SwipeMenuItem> mItems = new ArrayList<>();

    public SwipeMenu(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public void addMenuItem(SwipeMenuItem item) {
        mItems.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return mItems;
    }
}
