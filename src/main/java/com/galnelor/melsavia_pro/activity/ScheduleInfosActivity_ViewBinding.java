/*
 * Binds ScheduleInfosActivity's swipe-menu list by id from the given root, which defaults to the
 * window's decor view. unbind clears the field and throws if it has already been called.
 */
package com.galnelor.melsavia_pro.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.widgets.iosStyle.SwipeMenuListView;

public class ScheduleInfosActivity_ViewBinding implements Unbinder {
  private ScheduleInfosActivity target;

  @UiThread
  public ScheduleInfosActivity_ViewBinding(ScheduleInfosActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScheduleInfosActivity_ViewBinding(ScheduleInfosActivity target, View source) {
    this.target = target;

    target.mListViewSwipeMenu = Utils.findRequiredViewAsType(source, R.id.listView_swipeMenu, "field 'mListViewSwipeMenu'", SwipeMenuListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScheduleInfosActivity target = this.target;
    // target doubles as the "still bound" flag; it is nulled first, so a repeated unbind fails
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListViewSwipeMenu = null;
  }
}
