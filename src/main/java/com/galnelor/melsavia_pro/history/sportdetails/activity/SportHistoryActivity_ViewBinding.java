/*
 * Connects each @BindView field of SportHistoryActivity to its view in the activity's layout, and
 * clears those fields again on unbind. ButterKnife.bind(this) in onCreate creates it. The
 * one-argument constructor searches the window's decor view, and findRequiredViewAsType throws
 * when an id is missing or the view has another class. unbind may run only once.
 */
package com.galnelor.melsavia_pro.history.sportdetails.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Gallery;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.view.MyTextView;

public class SportHistoryActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind so that call knows whose fields to clear; null afterwards marks the binding
   * as cleared.
   */
  private SportHistoryActivity target;

  @UiThread
  public SportHistoryActivity_ViewBinding(SportHistoryActivity target) {
    // The decor view is the window's root, so every id in the layout set by setContentView lies
    // beneath it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SportHistoryActivity_ViewBinding(SportHistoryActivity target, View source) {
    this.target = target;

    // The quoted field name goes into the exception message if the view is not found or has the
    // wrong class.
    target.gallery = Utils.findRequiredViewAsType(source, R.id.gallery, "field 'gallery'", Gallery.class);
    target.galleryLl = Utils.findRequiredViewAsType(source, R.id.gallery_ll, "field 'galleryLl'", RelativeLayout.class);
    target.sportHistoryHour = Utils.findRequiredViewAsType(source, R.id.sport_history_hour, "field 'sportHistoryHour'", MyTextView.class);
    target.historyHourUnit = Utils.findRequiredViewAsType(source, R.id.history_hour_unit, "field 'historyHourUnit'", TextView.class);
    target.sportHistoryMin = Utils.findRequiredViewAsType(source, R.id.sport_history_min, "field 'sportHistoryMin'", MyTextView.class);
    target.historyMinUnit = Utils.findRequiredViewAsType(source, R.id.history_min_unit, "field 'historyMinUnit'", TextView.class);
    target.sportHistoryDistance = Utils.findRequiredViewAsType(source, R.id.sport_history_distance, "field 'sportHistoryDistance'", MyTextView.class);
    target.sportHistoryCalories = Utils.findRequiredViewAsType(source, R.id.sport_history_calories, "field 'sportHistoryCalories'", MyTextView.class);
    target.sportHistoryStep = Utils.findRequiredViewAsType(source, R.id.sport_history_step, "field 'sportHistoryStep'", MyTextView.class);
    target.historyTitleCal = Utils.findRequiredViewAsType(source, R.id.history_title_cal, "field 'historyTitleCal'", TextView.class);
    target.sportUnit = Utils.findRequiredViewAsType(source, R.id.sport_unit, "field 'sportUnit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SportHistoryActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views, so they must not be used
    // after this.
    target.gallery = null;
    target.galleryLl = null;
    target.sportHistoryHour = null;
    target.historyHourUnit = null;
    target.sportHistoryMin = null;
    target.historyMinUnit = null;
    target.sportHistoryDistance = null;
    target.sportHistoryCalories = null;
    target.sportHistoryStep = null;
    target.historyTitleCal = null;
    target.sportUnit = null;
  }
}
