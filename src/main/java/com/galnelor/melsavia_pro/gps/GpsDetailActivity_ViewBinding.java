/*
 * Connects a GpsDetailActivity to its layout. Each required view is found by id under a root view,
 * cast to the field's type and stored in a field of the activity, and unbind later sets all of
 * those fields back to null. The one-argument constructor uses the window's decor view as the
 * root, so the activity's content view must already be set when it is called.
 */
package com.galnelor.melsavia_pro.gps;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.gps.view.MyTextView;
import com.galnelor.melsavia_pro.gps.view.SlideVpIndicator;
import com.galnelor.melsavia_pro.gps.view.SportTypeSelectBar;

public class GpsDetailActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it is null once unbind has run, and unbind uses that to detect a second
   * call.
   */
  private GpsDetailActivity target;

  @UiThread
  public GpsDetailActivity_ViewBinding(GpsDetailActivity target) {
    // getDecorView covers the whole window, so this only finds the ids after setContentView has
    // run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GpsDetailActivity_ViewBinding(GpsDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class;
    // the quoted text names the field in that error message.
    target.mSportDataVp = Utils.findRequiredViewAsType(source, R.id.sport_data_vp, "field 'mSportDataVp'", ViewPager.class);
    target.mSportBar = Utils.findRequiredViewAsType(source, R.id.sport_bar, "field 'mSportBar'", SportTypeSelectBar.class);
    target.mSportVpIndicator = Utils.findRequiredViewAsType(source, R.id.sport_vp_indicator, "field 'mSportVpIndicator'", SlideVpIndicator.class);
    // This recycler is looked up by the id swipe_target, not by an id matching its field name.
    target.mSportRecycler = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mSportRecycler'", RecyclerView.class);
    target.mSportChatLayout = Utils.findRequiredViewAsType(source, R.id.sport_chat_layout, "field 'mSportChatLayout'", LinearLayout.class);
    target.gpsDetailTime = Utils.findRequiredViewAsType(source, R.id.gps_detail_time, "field 'gpsDetailTime'", MyTextView.class);
    target.gpsDetailDis = Utils.findRequiredViewAsType(source, R.id.gps_detail_dis, "field 'gpsDetailDis'", MyTextView.class);
    target.gpsDetailBack = Utils.findRequiredViewAsType(source, R.id.gps_detail_back, "field 'gpsDetailBack'", ImageView.class);
    target.detailAddLay = Utils.findRequiredViewAsType(source, R.id.detail_add_lay, "field 'detailAddLay'", RelativeLayout.class);
    target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    target.gpsAppBar = Utils.findRequiredViewAsType(source, R.id.gps_app_bar, "field 'gpsAppBar'", AppBarLayout.class);
    target.sportCoordinator = Utils.findRequiredViewAsType(source, R.id.sport_coordinator, "field 'sportCoordinator'", CoordinatorLayout.class);
    target.detailsBack = Utils.findRequiredViewAsType(source, R.id.details_back, "field 'detailsBack'", LinearLayout.class);
    target.sportToolBar = Utils.findRequiredViewAsType(source, R.id.sport_tool_bar, "field 'sportToolBar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GpsDetailActivity target = this.target;
    // A second call fails fast instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so even a partial clear counts as
    // unbound.
    this.target = null;

    // Nulling each field keeps the activity from holding its views after the bindings are cleared.
    target.mSportDataVp = null;
    target.mSportBar = null;
    target.mSportVpIndicator = null;
    target.mSportRecycler = null;
    target.mSportChatLayout = null;
    target.gpsDetailTime = null;
    target.gpsDetailDis = null;
    target.gpsDetailBack = null;
    target.detailAddLay = null;
    target.collapsingToolbar = null;
    target.gpsAppBar = null;
    target.sportCoordinator = null;
    target.detailsBack = null;
    target.sportToolBar = null;
  }
}
