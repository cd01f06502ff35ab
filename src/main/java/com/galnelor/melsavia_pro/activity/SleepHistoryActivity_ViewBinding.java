/*
 * Copies the views of SleepHistoryActivity's layout into its fields and clears them again. The
 * constructors look up each id under a root view, check its type and assign the matching field on
 * the target. unbind must run once, after which the activity holds none of those views. The
 * lookups need the content view to be set already, so binding has to follow setContentView.
 */
package com.galnelor.melsavia_pro.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.view.AntGridView;

public class SleepHistoryActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; a null value marks the bindings as already cleared.
   */
  private SleepHistoryActivity target;

  /**
   * Uses the window's decor view as the root, so ids are found anywhere in the activity's window.
   */
  @UiThread
  public SleepHistoryActivity_ViewBinding(SleepHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SleepHistoryActivity_ViewBinding(SleepHistoryActivity target, View source) {
    this.target = target;

    // Each findRequiredViewAsType throws an IllegalStateException if the id is missing under
    // source or the view has another type, and the quoted field name goes into that message. The
    // three findRequiredView calls below skip the type check and keep a plain View.
    target.mDetailsBack = Utils.findRequiredViewAsType(source, R.id.details_back, "field 'mDetailsBack'", LinearLayout.class);
    target.mDetailsTitle = Utils.findRequiredViewAsType(source, R.id.details_title, "field 'mDetailsTitle'", TextView.class);
    target.mDetailsHistory = Utils.findRequiredViewAsType(source, R.id.details_history, "field 'mDetailsHistory'", LinearLayout.class);
    target.mSportToolBar = Utils.findRequiredViewAsType(source, R.id.sport_tool_bar, "field 'mSportToolBar'", Toolbar.class);
    target.mGallery = Utils.findRequiredViewAsType(source, R.id.gallery, "field 'mGallery'", Gallery.class);
    target.mStatusImg = Utils.findRequiredViewAsType(source, R.id.status_img, "field 'mStatusImg'", ImageView.class);
    target.mTvEvaluationStatusLevel = Utils.findRequiredViewAsType(source, R.id.tv_evaluation_status_level, "field 'mTvEvaluationStatusLevel'", TextView.class);
    target.mTvEvaluationStatus = Utils.findRequiredViewAsType(source, R.id.tv_evaluation_status, "field 'mTvEvaluationStatus'", TextView.class);
    target.mSleepEvaluationTopLine = Utils.findRequiredView(source, R.id.sleep_evaluation_top_line, "field 'mSleepEvaluationTopLine'");
    target.mGvBedTimeStatus = Utils.findRequiredViewAsType(source, R.id.gv_bed_time_status, "field 'mGvBedTimeStatus'", AntGridView.class);
    target.mTvBedTime = Utils.findRequiredViewAsType(source, R.id.tv_bed_time, "field 'mTvBedTime'", TextView.class);
    target.mSleepBedTimeStatusTopLine = Utils.findRequiredView(source, R.id.sleep_bed_time_status_top_line, "field 'mSleepBedTimeStatusTopLine'");
    target.mBedCl = Utils.findRequiredViewAsType(source, R.id.bed_cl, "field 'mBedCl'", ConstraintLayout.class);
    target.mDetailRy = Utils.findRequiredViewAsType(source, R.id.detail_ry, "field 'mDetailRy'", RecyclerView.class);
    target.mCollapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'mCollapsingToolbar'", CollapsingToolbarLayout.class);
    target.mSleepAppBar = Utils.findRequiredViewAsType(source, R.id.sleep_app_bar, "field 'mSleepAppBar'", AppBarLayout.class);
    target.mDivideLine = Utils.findRequiredView(source, R.id.divide_line, "field 'mDivideLine'");
    target.mSleepCoordinator = Utils.findRequiredViewAsType(source, R.id.sleep_coordinator, "field 'mSleepCoordinator'", CoordinatorLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local and then nulled, so a second unbind fails with the exception
    // instead of clearing twice.
    SleepHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to the views, so they can be freed with
    // the window.
    target.mDetailsBack = null;
    target.mDetailsTitle = null;
    target.mDetailsHistory = null;
    target.mSportToolBar = null;
    target.mGallery = null;
    target.mStatusImg = null;
    target.mTvEvaluationStatusLevel = null;
    target.mTvEvaluationStatus = null;
    target.mSleepEvaluationTopLine = null;
    target.mGvBedTimeStatus = null;
    target.mTvBedTime = null;
    target.mSleepBedTimeStatusTopLine = null;
    target.mBedCl = null;
    target.mDetailRy = null;
    target.mCollapsingToolbar = null;
    target.mSleepAppBar = null;
    target.mDivideLine = null;
    target.mSleepCoordinator = null;
  }
}
