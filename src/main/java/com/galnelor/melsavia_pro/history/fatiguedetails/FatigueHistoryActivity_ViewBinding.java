/*
 * Connects the activity's @BindView fields to views in its layout, and clears them again on
 * unbind; ButterKnife.bind in the activity's onCreate goes through this binding. The one-argument
 * constructor looks up the views under the window's decor view.
 */
package com.galnelor.melsavia_pro.history.fatiguedetails;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnelor.melsavia_pro.R;

public class FatigueHistoryActivity_ViewBinding implements Unbinder {
  private FatigueHistoryActivity target;

  @UiThread
  public FatigueHistoryActivity_ViewBinding(FatigueHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FatigueHistoryActivity_ViewBinding(FatigueHistoryActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the view tree or the view is not of the given
    // class. The field name is passed for the error message.
    target.fatigueRange = Utils.findRequiredViewAsType(source, R.id.fatigue_range, "field 'fatigueRange'", TextView.class);
    target.fatigueRecycler = Utils.findRequiredViewAsType(source, R.id.fatigue_recycler, "field 'fatigueRecycler'", RecyclerView.class);
    target.detailsBack = Utils.findRequiredViewAsType(source, R.id.details_back, "field 'detailsBack'", LinearLayout.class);
    target.detailsTitle = Utils.findRequiredViewAsType(source, R.id.details_title, "field 'detailsTitle'", TextView.class);
    target.detailsHistory = Utils.findRequiredViewAsType(source, R.id.details_history, "field 'detailsHistory'", LinearLayout.class);
    target.sportToolBar = Utils.findRequiredViewAsType(source, R.id.sport_tool_bar, "field 'sportToolBar'", Toolbar.class);
    target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    target.fatigueAppBar = Utils.findRequiredViewAsType(source, R.id.fatigue_app_bar, "field 'fatigueAppBar'", AppBarLayout.class);
    target.detailRy = Utils.findRequiredViewAsType(source, R.id.detail_ry, "field 'detailRy'", RecyclerView.class);
    target.sleepCoordinator = Utils.findRequiredViewAsType(source, R.id.sleep_coordinator, "field 'sleepCoordinator'", CoordinatorLayout.class);
    target.tipsTxt = Utils.findRequiredViewAsType(source, R.id.tips_txt, "field 'tipsTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FatigueHistoryActivity target = this.target;
    // A second unbind throws instead of doing nothing, because target is cleared on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the views be collected even while the activity object is
    // still reachable.
    target.fatigueRange = null;
    target.fatigueRecycler = null;
    target.detailsBack = null;
    target.detailsTitle = null;
    target.detailsHistory = null;
    target.sportToolBar = null;
    target.collapsingToolbar = null;
    target.fatigueAppBar = null;
    target.detailRy = null;
    target.sleepCoordinator = null;
    target.tipsTxt = null;
  }
}
