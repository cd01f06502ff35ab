/*
 * Binds the activity's two view fields by looking up their ids in a given root view, or in the
 * window's decor view when only the activity is passed, and a missing or wrongly typed view fails
 * at bind time. unbind sets both fields to null, and a second call throws IllegalStateException.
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

public class S2bleWeightNotBelongActivity_ViewBinding implements Unbinder {
  private S2bleWeightNotBelongActivity target;

  @UiThread
  public S2bleWeightNotBelongActivity_ViewBinding(S2bleWeightNotBelongActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public S2bleWeightNotBelongActivity_ViewBinding(S2bleWeightNotBelongActivity target, View source) {
    this.target = target;

    target.wifiScaleDataNotBelongTo = Utils.findRequiredViewAsType(source, R.id.wifi_scale_data_not_belong_to, "field 'wifiScaleDataNotBelongTo'", SwipeMenuListView.class);
    target.noWeightData = Utils.findRequiredViewAsType(source, R.id.no_weight_data, "field 'noWeightData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    S2bleWeightNotBelongActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wifiScaleDataNotBelongTo = null;
    target.noWeightData = null;
  }
}
