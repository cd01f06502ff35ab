/*
 * Binds fourteen views of the home fragment's layout to fields of HomeDataFragment and later
 * clears them. The constructor looks up each view by resource id inside the source view, checks
 * its type and writes it into the fragment's field. unbind sets the same fields back to null and
 * forgets the target, so a second unbind throws. The constructor is marked to run on the UI thread
 * and needs the inflated layout as source.
 */
package com.galnelor.melsavia_pro.homedata.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.homedata.view.HomeCoordinatorLayout;
import com.galnelor.melsavia_pro.homedata.view.HomeRecyclerRefresh;
import com.galnelor.melsavia_pro.view.ScrollTextView;

public class HomeDataFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here means the bindings were already
   * released.
   */
  private HomeDataFragment target;

  @UiThread
  public HomeDataFragment_ViewBinding(HomeDataFragment target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType fails with an error naming the quoted field if the id
    // is absent or the view is of another type, so the layout must contain every one of these ids.
    target.weatherImg = Utils.findRequiredViewAsType(source, R.id.weather_img, "field 'weatherImg'", ImageView.class);
    target.homeWeatherTxt = Utils.findRequiredViewAsType(source, R.id.home_weather_txt, "field 'homeWeatherTxt'", TextView.class);
    target.weatherCity = Utils.findRequiredViewAsType(source, R.id.weather_city, "field 'weatherCity'", TextView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", Toolbar.class);
    target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    target.mainAblAppBar = Utils.findRequiredViewAsType(source, R.id.main_abl_app_bar, "field 'mainAblAppBar'", AppBarLayout.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'coordinatorLayout'", HomeCoordinatorLayout.class);
    // Id and field names need not match: home_refresh fills swipeRefresh, so renaming either side
    // means editing this line too.
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.home_refresh, "field 'swipeRefresh'", HomeRecyclerRefresh.class);
    target.addLayout = Utils.findRequiredViewAsType(source, R.id.home_add_layout, "field 'addLayout'", LinearLayout.class);
    target.syncText = Utils.findRequiredViewAsType(source, R.id.synchronous_txt, "field 'syncText'", TextView.class);
    target.titleRelative = Utils.findRequiredViewAsType(source, R.id.title_relative, "field 'titleRelative'", RelativeLayout.class);
    target.syncLayout = Utils.findRequiredViewAsType(source, R.id.synchronous_layout, "field 'syncLayout'", LinearLayout.class);
    target.syncEpo = Utils.findRequiredViewAsType(source, R.id.synchronous_epo, "field 'syncEpo'", ScrollTextView.class);
    target.epoTitle = Utils.findRequiredViewAsType(source, R.id.epo_title, "field 'epoTitle'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be cleared first while the fragment's fields are still
    // reachable for nulling.
    HomeDataFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the fragment's references to the views; each field bound in the constructor has a
    // matching line here.
    target.weatherImg = null;
    target.homeWeatherTxt = null;
    target.weatherCity = null;
    target.toolBar = null;
    target.collapsingToolbar = null;
    target.mainAblAppBar = null;
    target.coordinatorLayout = null;
    target.swipeRefresh = null;
    target.addLayout = null;
    target.syncText = null;
    target.titleRelative = null;
    target.syncLayout = null;
    target.syncEpo = null;
    target.epoTitle = null;
  }
}
