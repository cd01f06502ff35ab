/*
 * Finds ten views of a weight page by id under a root view, casts each to its expected type and
 * stores it in the activity's fields. The not-belong-to-data text and the delete image also get
 * click listeners that forward to the activity's onClick. Those two views are also kept in fields
 * here, so unbind can detach their listeners after the activity's fields are nulled. Build the
 * binding once, then call unbind at most once.
 */
package com.galnelor.melsavia_pro.s2wifi.datapage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.s2wifi.view.WeightLineLayout;

public class WeightPageActivity_ViewBinding implements Unbinder {
  private WeightPageActivity target;

  /**
   * Holds the not_belong_to_data view until unbind removes its click listener.
   */
  private View view2131297112;

  private View view2131296514;

  @UiThread
  public WeightPageActivity_ViewBinding(WeightPageActivity target) {
    // Using the decor view as the root lets the lookup reach every view in the window's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WeightPageActivity_ViewBinding(final WeightPageActivity target, View source) {
    this.target = target;

    View view;
    target.weightListView = Utils.findRequiredViewAsType(source, R.id.weight_list_view, "field 'weightListView'", RecyclerView.class);
    target.lineChartView = Utils.findRequiredViewAsType(source, R.id.line_chart_view, "field 'lineChartView'", WeightLineLayout.class);
    target.scaleWifiWeight = Utils.findRequiredViewAsType(source, R.id.scale_wifi_weight, "field 'scaleWifiWeight'", TextView.class);
    target.scaleWifiTime = Utils.findRequiredViewAsType(source, R.id.scale_wifi_time, "field 'scaleWifiTime'", TextView.class);
    // The view is fetched untyped first because it serves both the field and the listener, and the
    // description names both uses for the missing-view error.
    view = Utils.findRequiredView(source, R.id.not_belong_to_data, "field 'notBelongToData' and method 'onClick'");
    target.notBelongToData = Utils.castView(view, R.id.not_belong_to_data, "field 'notBelongToData'", TextView.class);
    view2131297112 = view;
    // The debouncing listener filters rapid repeat clicks, and both clickable views call the same
    // target.onClick, which has to tell them apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_weight_data, "field 'deleteWeightData' and method 'onClick'");
    target.deleteWeightData = Utils.castView(view, R.id.delete_weight_data, "field 'deleteWeightData'", ImageView.class);
    view2131296514 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.notBelongToLayout = Utils.findRequiredViewAsType(source, R.id.not_belong_to_layout, "field 'notBelongToLayout'", RelativeLayout.class);
    target.noDataWeight = Utils.findRequiredViewAsType(source, R.id.no_data_weight, "field 'noDataWeight'", ImageView.class);
    target.scaleWifiUnit = Utils.findRequiredViewAsType(source, R.id.scale_wifi_unit, "field 'scaleWifiUnit'", TextView.class);
    target.goalTxt = Utils.findRequiredViewAsType(source, R.id.user_goal_txt, "field 'goalTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeightPageActivity target = this.target;
    // A null target means unbind already ran, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.weightListView = null;
    target.lineChartView = null;
    target.scaleWifiWeight = null;
    target.scaleWifiTime = null;
    target.notBelongToData = null;
    target.deleteWeightData = null;
    target.notBelongToLayout = null;
    target.noDataWeight = null;
    target.scaleWifiUnit = null;
    target.goalTxt = null;

    // The listeners are removed through these kept references because the activity's own fields
    // were nulled just above.
    view2131297112.setOnClickListener(null);
    view2131297112 = null;
    view2131296514.setOnClickListener(null);
    view2131296514 = null;
  }
}
