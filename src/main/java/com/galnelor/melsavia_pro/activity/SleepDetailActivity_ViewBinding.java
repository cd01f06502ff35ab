/*
 * Connects SleepDetailActivity's fields to the views of its layout and sends taps on nine views to
 * the activity's onClick(View). The constructor looks up each required view and casts it to the
 * field's type. For each clickable view it also stores the view in a matching field and attaches a
 * DebouncingOnClickListener. Because all nine listeners pass the tapped view to the same onClick,
 * the activity has to tell them apart by the view itself. unbind nulls every bound field, detaches
 * the nine listeners and clears target, so a second call throws.
 */
package com.galnelor.melsavia_pro.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.history.view.HistoryCalendar;
import com.galnelor.melsavia_pro.history.view.SportPopupWindow;
import com.galnelor.melsavia_pro.homedata.view.LifeLoggerSleepBarView;
import com.galnelor.melsavia_pro.view.AntGridView;

public class SleepDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; set to null by unbind, which is how a repeat call is detected.
   */
  private SleepDetailActivity target;

  /**
   * Each view field keeps one clickable view only so unbind can remove its listener; they pair in
   * order with the click bindings in the constructor.
   */
  private View view2131296410;

  private View view2131296411;

  private View view2131296523;

  private View view2131296524;

  private View view2131297084;

  private View view2131296985;

  private View view2131296987;

  private View view2131296984;

  private View view2131296986;

  @UiThread
  public SleepDetailActivity_ViewBinding(SleepDetailActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SleepDetailActivity_ViewBinding(final SleepDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field when the id is absent or the
    // view has another type, so a layout change fails here instead of as a later null.
    target.mSleepDetailsMonth = Utils.findRequiredViewAsType(source, R.id.sleep_details_month, "field 'mSleepDetailsMonth'", TextView.class);
    target.mSleepBarChat = Utils.findRequiredViewAsType(source, R.id.sleep_bar_chat, "field 'mSleepBarChat'", LifeLoggerSleepBarView.class);
    target.mSleepChatLayout = Utils.findRequiredViewAsType(source, R.id.sleep_chat_layout, "field 'mSleepChatLayout'", RelativeLayout.class);
    // Clickable views are fetched as a plain View, cast into the field, and also kept in a view
    // field for unbind.
    view = Utils.findRequiredView(source, R.id.calendar_left, "field 'mCalendarLeft' and method 'onClick'");
    target.mCalendarLeft = Utils.castView(view, R.id.calendar_left, "field 'mCalendarLeft'", ImageView.class);
    view2131296410 = view;
    // Forwards the tapped view, here the left calendar arrow, to the shared onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mCalendarTitle = Utils.findRequiredViewAsType(source, R.id.calendar_title, "field 'mCalendarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.calendar_right, "field 'mCalendarRight' and method 'onClick'");
    target.mCalendarRight = Utils.castView(view, R.id.calendar_right, "field 'mCalendarRight'", ImageView.class);
    view2131296411 = view;
    // The right calendar arrow uses the same shared handler, so onClick must compare the passed
    // view to tell the arrows apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The calendar, popup and sport layout are bound for display only and get no listener.
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendar_view, "field 'mCalendarView'", HistoryCalendar.class);
    target.mSportPopup = Utils.findRequiredViewAsType(source, R.id.sport_popup, "field 'mSportPopup'", SportPopupWindow.class);
    target.mSportLayoutView = Utils.findRequiredViewAsType(source, R.id.sport_layout_view, "field 'mSportLayoutView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.details_back, "field 'mDetailsBack' and method 'onClick'");
    target.mDetailsBack = Utils.castView(view, R.id.details_back, "field 'mDetailsBack'", LinearLayout.class);
    view2131296523 = view;
    // The back and history entries also go through the shared handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.details_history, "field 'mDetailsHistory' and method 'onClick'");
    target.mDetailsHistory = Utils.castView(view, R.id.details_history, "field 'mDetailsHistory'", LinearLayout.class);
    view2131296524 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The toolbar, collapsing toolbar, app bar, list and coordinator are bound without click
    // handlers.
    target.mSportToolBar = Utils.findRequiredViewAsType(source, R.id.sport_tool_bar, "field 'mSportToolBar'", Toolbar.class);
    target.mCollapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'mCollapsingToolbar'", CollapsingToolbarLayout.class);
    target.mSleepAppBar = Utils.findRequiredViewAsType(source, R.id.sleep_app_bar, "field 'mSleepAppBar'", AppBarLayout.class);
    target.mDetailRy = Utils.findRequiredViewAsType(source, R.id.detail_ry, "field 'mDetailRy'", RecyclerView.class);
    target.mSleepCoordinator = Utils.findRequiredViewAsType(source, R.id.sleep_coordinator, "field 'mSleepCoordinator'", CoordinatorLayout.class);
    target.mDeepSleepPercent = Utils.findRequiredViewAsType(source, R.id.deep_sleep_percent, "field 'mDeepSleepPercent'", TextView.class);
    target.mLightSleepPercent = Utils.findRequiredViewAsType(source, R.id.light_sleep_percent, "field 'mLightSleepPercent'", TextView.class);
    target.mAwakePercent = Utils.findRequiredViewAsType(source, R.id.awake_percent, "field 'mAwakePercent'", TextView.class);
    target.detailsTitle = Utils.findRequiredViewAsType(source, R.id.details_title, "field 'detailsTitle'", TextView.class);
    // mDivideLine is declared as a plain View, so no cast is needed.
    target.mDivideLine = Utils.findRequiredView(source, R.id.divide_line, "field 'mDivideLine'");
    // The month row is clickable, while monthImg below is bound only for display.
    view = Utils.findRequiredView(source, R.id.month_layout, "field 'monthLayout' and method 'onClick'");
    target.monthLayout = Utils.castView(view, R.id.month_layout, "field 'monthLayout'", LinearLayout.class);
    view2131297084 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.monthImg = Utils.findRequiredViewAsType(source, R.id.month_img, "field 'monthImg'", ImageView.class);
    target.mTvEvaluationStatus = Utils.findRequiredViewAsType(source, R.id.tv_evaluation_status, "field 'mTvEvaluationStatus'", TextView.class);
    target.tv_select_sleep_status = Utils.findRequiredViewAsType(source, R.id.tv_select_sleep_status, "field 'tv_select_sleep_status'", TextView.class);
    // The four iv_sleep_* images each get their own listener but share one handler, so the passed
    // view tells onClick which of the four was tapped.
    view = Utils.findRequiredView(source, R.id.iv_sleep_so_bad, "field 'iv_sleep_so_bad' and method 'onClick'");
    target.iv_sleep_so_bad = Utils.castView(view, R.id.iv_sleep_so_bad, "field 'iv_sleep_so_bad'", ImageView.class);
    view2131296985 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sleep_soso, "field 'iv_sleep_soso' and method 'onClick'");
    target.iv_sleep_soso = Utils.castView(view, R.id.iv_sleep_soso, "field 'iv_sleep_soso'", ImageView.class);
    view2131296987 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sleep_good, "field 'iv_sleep_good' and method 'onClick'");
    target.iv_sleep_good = Utils.castView(view, R.id.iv_sleep_good, "field 'iv_sleep_good'", ImageView.class);
    view2131296984 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sleep_so_good, "field 'iv_sleep_so_good' and method 'onClick'");
    target.iv_sleep_so_good = Utils.castView(view, R.id.iv_sleep_so_good, "field 'iv_sleep_so_good'", ImageView.class);
    view2131296986 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining views are bound without listeners, so taps on them never reach onClick.
    target.mTvBedTime = Utils.findRequiredViewAsType(source, R.id.tv_bed_time, "field 'mTvBedTime'", TextView.class);
    target.gv_bed_time_status = Utils.findRequiredViewAsType(source, R.id.gv_bed_time_status, "field 'gv_bed_time_status'", AntGridView.class);
    target.cl_main_bottom = Utils.findRequiredViewAsType(source, R.id.cl_main_bottom, "field 'cl_main_bottom'", ConstraintLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollview_1, "field 'scrollView'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SleepDetailActivity target = this.target;
    // Throws on a repeat call because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views; code that uses them after
    // unbind would hit null.
    target.mSleepDetailsMonth = null;
    target.mSleepBarChat = null;
    target.mSleepChatLayout = null;
    target.mCalendarLeft = null;
    target.mCalendarTitle = null;
    target.mCalendarRight = null;
    target.mCalendarView = null;
    target.mSportPopup = null;
    target.mSportLayoutView = null;
    target.mDetailsBack = null;
    target.mDetailsHistory = null;
    target.mSportToolBar = null;
    target.mCollapsingToolbar = null;
    target.mSleepAppBar = null;
    target.mDetailRy = null;
    target.mSleepCoordinator = null;
    target.mDeepSleepPercent = null;
    target.mLightSleepPercent = null;
    target.mAwakePercent = null;
    target.detailsTitle = null;
    target.mDivideLine = null;
    target.monthLayout = null;
    target.monthImg = null;
    target.mTvEvaluationStatus = null;
    target.tv_select_sleep_status = null;
    target.iv_sleep_so_bad = null;
    target.iv_sleep_soso = null;
    target.iv_sleep_good = null;
    target.iv_sleep_so_good = null;
    target.mTvBedTime = null;
    target.gv_bed_time_status = null;
    target.cl_main_bottom = null;
    target.scrollView = null;

    // Listeners are removed through the stored view fields, not through the fields nulled above,
    // so this still works after those are cleared.
    view2131296410.setOnClickListener(null);
    view2131296410 = null;
    view2131296411.setOnClickListener(null);
    view2131296411 = null;
    view2131296523.setOnClickListener(null);
    view2131296523 = null;
    view2131296524.setOnClickListener(null);
    view2131296524 = null;
    view2131297084.setOnClickListener(null);
    view2131297084 = null;
    view2131296985.setOnClickListener(null);
    view2131296985 = null;
    view2131296987.setOnClickListener(null);
    view2131296987 = null;
    view2131296984.setOnClickListener(null);
    view2131296984 = null;
    view2131296986.setOnClickListener(null);
    view2131296986 = null;
  }
}
