/*
 * Callback receiving an ObservableHorizontalScrollView's new and old scroll offsets.
 */
package com.galnelor.melsavia_pro.view;

public interface HorizontalsScrollViewListener {
    void onScrollChanged(ObservableHorizontalScrollView scrollView, int x, int y, int oldx, int oldy);

}
