/*
 * Binds three views of ScheduleActivity2 (the swipe-menu list, the refresh layout and the add
 * button) by id from the given root, which defaults to the window's decor view. unbind nulls those
 * fields and may be called only once.
 */
package com.galnelor.melsavia_pro.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dinuscxj.refresh.RecyclerRefreshLayout;
import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.widgets.iosStyle.SwipeMenuListView;

public class ScheduleActivity2_ViewBinding implements Unbinder {
  private ScheduleActivity2 target;

  @UiThread
  public ScheduleActivity2_ViewBinding(ScheduleActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScheduleActivity2_ViewBinding(ScheduleActivity2 target, View source) {
    this.target = target;

    target.mListViewSwipeMenu = Utils.findRequiredViewAsType(source, R.id.listView_swipeMenu, "field 'mListViewSwipeMenu'", SwipeMenuListView.class);
    target.mSimpleRefresh = Utils.findRequiredViewAsType(source, R.id.simple_refresh, "field 'mSimpleRefresh'", RecyclerRefreshLayout.class);
    target.mAddBtn = Utils.findRequiredViewAsType(source, R.id.add_btn, "field 'mAddBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScheduleActivity2 target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListViewSwipeMenu = null;
    target.mSimpleRefresh = null;
    target.mAddBtn = null;
  }
}
