/*
 * Looks up the views of a HeartDetailsActivity layout by id, stores them in the activity's fields,
 * and sends clicks on five of them to the activity's single onClick. Every lookup is required, so
 * a missing id or a view of the wrong type throws while binding. The five clickable views are also
 * kept here so that unbind can detach their listeners; unbind then nulls every bound field and can
 * run only once per binding.
 */
package com.galnelor.melsavia_pro.history.heartdetails.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.history.view.Heart51Layout;
import com.galnelor.melsavia_pro.history.view.HeartChat;
import com.galnelor.melsavia_pro.history.view.HeartTotal51Chat;
import com.galnelor.melsavia_pro.history.view.HistoryCalendar;
import com.galnelor.melsavia_pro.history.view.SportPopupWindow;
import com.galnelor.melsavia_pro.view.MyTextView;

public class HeartDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind; a null here is how a second unbind is
   * detected.
   */
  private HeartDetailsActivity target;

  /**
   * Kept only so unbind can remove the listener set on this view.
   */
  private View view2131296411;

  private View view2131296410;

  private View view2131296523;

  private View view2131296524;

  private View view2131297084;

  @UiThread
  public HeartDetailsActivity_ViewBinding(HeartDetailsActivity target) {
    // Uses the window's decor view as the search root, so every view in the activity's content can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HeartDetailsActivity_ViewBinding(final HeartDetailsActivity target, View source) {
    this.target = target;

    // Reused for each clickable view, because the raw View is needed both for the typed field and
    // for attaching the listener.
    View view;
    target.detailsMonth = Utils.findRequiredViewAsType(source, R.id.details_month, "field 'detailsMonth'", TextView.class);
    target.heartChat = Utils.findRequiredViewAsType(source, R.id.heart_chat, "field 'heartChat'", HeartChat.class);
    target.detailsMiddenTxt1 = Utils.findRequiredViewAsType(source, R.id.details_midden_txt1, "field 'detailsMiddenTxt1'", MyTextView.class);
    target.detailsMiddenTxt2 = Utils.findRequiredViewAsType(source, R.id.details_midden_txt2, "field 'detailsMiddenTxt2'", MyTextView.class);
    target.detailsMiddenTxt3 = Utils.findRequiredViewAsType(source, R.id.details_midden_txt3, "field 'detailsMiddenTxt3'", MyTextView.class);
    target.sportChatLayout = Utils.findRequiredViewAsType(source, R.id.sport_chat_layout, "field 'sportChatLayout'", LinearLayout.class);
    // Found as a plain View and cast separately, unlike the plain fields, because the same object
    // also gets the click listener; the text names both field and method for the error message.
    view = Utils.findRequiredView(source, R.id.calendar_left, "field 'calendarLeft' and method 'onClick'");
    target.calendarLeft = Utils.castView(view, R.id.calendar_left, "field 'calendarLeft'", ImageView.class);
    view2131296410 = view;
    // DebouncingOnClickListener drops a click that arrives before its re-enable has run on the
    // main thread, so a fast double tap normally reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call the same onClick with the tapped view, so the activity must
        // branch on its id.
        target.onClick(p0);
      }
    });
    target.calendarTitle = Utils.findRequiredViewAsType(source, R.id.calendar_title, "field 'calendarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.calendar_right, "field 'calendarRight' and method 'onClick'");
    target.calendarRight = Utils.castView(view, R.id.calendar_right, "field 'calendarRight'", ImageView.class);
    view2131296411 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendar_view, "field 'calendarView'", HistoryCalendar.class);
    target.sportPopup = Utils.findRequiredViewAsType(source, R.id.sport_popup, "field 'sportPopup'", SportPopupWindow.class);
    target.sportLayoutView = Utils.findRequiredViewAsType(source, R.id.sport_layout_view, "field 'sportLayoutView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.details_back, "field 'detailsBack' and method 'onClick'");
    target.detailsBack = Utils.castView(view, R.id.details_back, "field 'detailsBack'", LinearLayout.class);
    view2131296523 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.details_history, "field 'detailsHistory' and method 'onClick'");
    target.detailsHistory = Utils.castView(view, R.id.details_history, "field 'detailsHistory'", LinearLayout.class);
    view2131296524 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.sportToolBar = Utils.findRequiredViewAsType(source, R.id.sport_tool_bar, "field 'sportToolBar'", Toolbar.class);
    target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    target.sportAppBar = Utils.findRequiredViewAsType(source, R.id.sport_app_bar, "field 'sportAppBar'", AppBarLayout.class);
    target.heart51chat = Utils.findRequiredViewAsType(source, R.id.heart_51chat, "field 'heart51chat'", HeartTotal51Chat.class);
    target.heartCoordinator = Utils.findRequiredViewAsType(source, R.id.heart_coordinator, "field 'heartCoordinator'", CoordinatorLayout.class);
    target.detailsTitle = Utils.findRequiredViewAsType(source, R.id.details_title, "field 'detailsTitle'", TextView.class);
    target.heart51layout = Utils.findRequiredViewAsType(source, R.id.heart_51layout, "field 'heart51layout'", Heart51Layout.class);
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
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the target into a local and clears the field before any other work, so a repeated call
    // hits the check below instead of nulling everything twice.
    HeartDetailsActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so any code that runs later and touches them
    // must expect null.
    target.detailsMonth = null;
    target.heartChat = null;
    target.detailsMiddenTxt1 = null;
    target.detailsMiddenTxt2 = null;
    target.detailsMiddenTxt3 = null;
    target.sportChatLayout = null;
    target.calendarLeft = null;
    target.calendarTitle = null;
    target.calendarRight = null;
    target.calendarView = null;
    target.sportPopup = null;
    target.sportLayoutView = null;
    target.detailsBack = null;
    target.detailsHistory = null;
    target.sportToolBar = null;
    target.collapsingToolbar = null;
    target.sportAppBar = null;
    target.heart51chat = null;
    target.heartCoordinator = null;
    target.detailsTitle = null;
    target.heart51layout = null;
    target.monthLayout = null;
    target.monthImg = null;

    // Each listener captures the activity through its anonymous class; clearing it stops these
    // views from keeping the activity reachable.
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
  }
}
