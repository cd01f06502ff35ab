/*
 * Finds a swipe-menu list view and an empty-data text view by id under a root view and stores them
 * in the activity's fields; unbind later nulls those fields. A binding is built once and unbound
 * at most once, because a second unbind throws.
 */
package com.galnelor.melsavia_pro.s2wifi.datapage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.widgets.iosStyle.SwipeMenuListView;

public class WeightDataNotBelongToActivity_ViewBinding implements Unbinder {
  private WeightDataNotBelongToActivity target;

  @UiThread
  public WeightDataNotBelongToActivity_ViewBinding(WeightDataNotBelongToActivity target) {
    // The window's decor view is the search root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WeightDataNotBelongToActivity_ViewBinding(WeightDataNotBelongToActivity target,
      View source) {
    this.target = target;

    target.wifiScaleDataNotBelongTo = Utils.findRequiredViewAsType(source, R.id.wifi_scale_data_not_belong_to, "field 'wifiScaleDataNotBelongTo'", SwipeMenuListView.class);
    target.noWeightData = Utils.findRequiredViewAsType(source, R.id.no_weight_data, "field 'noWeightData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeightDataNotBelongToActivity target = this.target;
    // A null target marks bindings that were already cleared, so repeated unbinding fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wifiScaleDataNotBelongTo = null;
    target.noWeightData = null;
  }
}
