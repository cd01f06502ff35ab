/*
 * Looks up the sport-details screen's views by resource id, stores them in the activity's fields
 * and sends taps on five of them to the activity's single onClick handler. The constructor must
 * run on the UI thread once the content view exists. unbind reverses the work by clearing the
 * activity's fields and detaching the click listeners. It may run only once per binding.
 */
package com.galnelor.melsavia_pro.history.sportdetails.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.history.view.HistoryCalendar;
import com.galnelor.melsavia_pro.history.view.SportBarChat;
import com.galnelor.melsavia_pro.history.view.SportPopupWindow;
import com.galnelor.melsavia_pro.view.MyTextView;

public class SportDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind. A null value marks the binding as already cleared, so a
   * second unbind call throws instead of running twice.
   */
  private SportDetailsActivity target;

  /**
   * Each of the five clickable views is also kept in its own field here. That way unbind can
   * remove its listener even if the activity has reassigned or cleared its own field.
   */
  private View detailsBackView;

  private View detailsHistoryView;

  private View calendarLeftView;

  private View calendarRightView;

  private View monthLayoutView;

  @UiThread
  public SportDetailsActivity_ViewBinding(SportDetailsActivity target) {
    // Uses the window's decor view as the search root, so any id anywhere in the activity's window
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SportDetailsActivity_ViewBinding(final SportDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong class. The quoted
    // text names the field in that error. Fields assigned before a failing lookup stay set.
    target.sportBarChat = Utils.findRequiredViewAsType(source, R.id.sport_bar_chat, "field 'sportBarChat'", SportBarChat.class);
    target.sportToolBar = Utils.findRequiredViewAsType(source, R.id.sport_tool_bar, "field 'sportToolBar'", Toolbar.class);
    target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    target.sportAppBar = Utils.findRequiredViewAsType(source, R.id.sport_app_bar, "field 'sportAppBar'", AppBarLayout.class);
    target.sportRecycler = Utils.findRequiredViewAsType(source, R.id.sport_recycler, "field 'sportRecycler'", RecyclerView.class);
    target.sportCoordinator = Utils.findRequiredViewAsType(source, R.id.sport_coordinator, "field 'sportCoordinator'", CoordinatorLayout.class);
    target.sportDetailsMonth = Utils.findRequiredViewAsType(source, R.id.sport_details_month, "field 'sportDetailsMonth'", TextView.class);
    target.sportStepTxt = Utils.findRequiredViewAsType(source, R.id.sport_step_txt, "field 'sportStepTxt'", MyTextView.class);
    target.sportDistanceTxt = Utils.findRequiredViewAsType(source, R.id.sport_distance_txt, "field 'sportDistanceTxt'", MyTextView.class);
    target.sportCaloriesTxt = Utils.findRequiredViewAsType(source, R.id.sport_calories_txt, "field 'sportCaloriesTxt'", MyTextView.class);
    // Clickable views are found untyped and then cast in a separate step. The same View reference
    // then serves the field, the listener and the stored field that unbind uses.
    view = Utils.findRequiredView(source, R.id.details_back, "field 'detailsBack' and method 'onClick'");
    target.detailsBack = Utils.castView(view, R.id.details_back, "field 'detailsBack'", LinearLayout.class);
    detailsBackView = view;
    // The debouncing listener drops quick repeated taps. Every listener here forwards to the same
    // target.onClick, so that method must tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.details_history, "field 'detailsHistory' and method 'onClick'");
    target.detailsHistory = Utils.castView(view, R.id.details_history, "field 'detailsHistory'", LinearLayout.class);
    detailsHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.sportChatLayout = Utils.findRequiredViewAsType(source, R.id.sport_chat_layout, "field 'sportChatLayout'", LinearLayout.class);
    // The left and right calendar arrows go through the same shared onClick as the back and
    // history buttons. They differ only by the view passed in.
    view = Utils.findRequiredView(source, R.id.calendar_left, "field 'calendarLeft' and method 'onClick'");
    target.calendarLeft = Utils.castView(view, R.id.calendar_left, "field 'calendarLeft'", ImageView.class);
    calendarLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.calendarTitle = Utils.findRequiredViewAsType(source, R.id.calendar_title, "field 'calendarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.calendar_right, "field 'calendarRight' and method 'onClick'");
    target.calendarRight = Utils.castView(view, R.id.calendar_right, "field 'calendarRight'", ImageView.class);
    calendarRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendar_view, "field 'calendarView'", HistoryCalendar.class);
    target.sportPopup = Utils.findRequiredViewAsType(source, R.id.sport_popup, "field 'sportPopup'", SportPopupWindow.class);
    target.sportLayoutView = Utils.findRequiredViewAsType(source, R.id.sport_layout_view, "field 'sportLayoutView'", LinearLayout.class);
    target.detailsTitle = Utils.findRequiredViewAsType(source, R.id.details_title, "field 'detailsTitle'", TextView.class);
    // The month layout is the fifth and last clickable view. Like the others, it keeps its own
    // stored reference for unbind.
    view = Utils.findRequiredView(source, R.id.month_layout, "field 'monthLayout' and method 'onClick'");
    target.monthLayout = Utils.castView(view, R.id.month_layout, "field 'monthLayout'", LinearLayout.class);
    monthLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.monthImg = Utils.findRequiredViewAsType(source, R.id.month_img, "field 'monthImg'", ImageView.class);
    // The distance unit label is bound last. If it is missing, every earlier field and listener is
    // already in place when the lookup throws.
    target.sportDistanceUnit = Utils.findRequiredViewAsType(source, R.id.sport_distance_unit, "field 'sportDistanceUnit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SportDetailsActivity target = this.target;
    // A binding cannot be reused, because unbind clears target on its first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears the binding's reference first, so the activity is marked as unbound before its fields
    // are touched.
    this.target = null;

    // Setting every bound field to null drops the activity's references to its views after
    // teardown. Any later use of these fields in the activity will then hit null.
    target.sportBarChat = null;
    target.sportToolBar = null;
    target.collapsingToolbar = null;
    target.sportAppBar = null;
    target.sportRecycler = null;
    target.sportCoordinator = null;
    target.sportDetailsMonth = null;
    target.sportStepTxt = null;
    target.sportDistanceTxt = null;
    target.sportCaloriesTxt = null;
    target.detailsBack = null;
    target.detailsHistory = null;
    target.sportChatLayout = null;
    target.calendarLeft = null;
    target.calendarTitle = null;
    target.calendarRight = null;
    target.calendarView = null;
    target.sportPopup = null;
    target.sportLayoutView = null;
    target.detailsTitle = null;
    target.monthLayout = null;
    target.monthImg = null;
    target.sportDistanceUnit = null;

    // The anonymous listeners capture target. Removing them stops a view that outlives this
    // binding from keeping the activity reachable or calling onClick after unbind.
    detailsBackView.setOnClickListener(null);
    detailsBackView = null;
    detailsHistoryView.setOnClickListener(null);
    detailsHistoryView = null;
    calendarLeftView.setOnClickListener(null);
    calendarLeftView = null;
    calendarRightView.setOnClickListener(null);
    calendarRightView = null;
    monthLayoutView.setOnClickListener(null);
    monthLayoutView = null;
  }
}
