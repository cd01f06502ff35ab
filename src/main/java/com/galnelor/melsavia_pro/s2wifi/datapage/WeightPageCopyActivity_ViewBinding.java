/*
 * Binds a weight page's list, chart, weight, time, unit, goal and status views from a root view
 * into the activity's fields. It attaches click listeners to the not-belong-to-data text and the
 * delete image, and each listener forwards to the activity's onClick. unbind nulls every bound
 * field, then uses this binding's two stored view references to remove those listeners. Construct
 * once; unbinding twice throws.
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

public class WeightPageCopyActivity_ViewBinding implements Unbinder {
  private WeightPageCopyActivity target;

  /**
   * Keeps the not_belong_to_data view so its listener can be detached during unbind.
   */
  private View view2131297112;

  private View view2131296514;

  @UiThread
  public WeightPageCopyActivity_ViewBinding(WeightPageCopyActivity target) {
    // Starting the search from the decor view covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WeightPageCopyActivity_ViewBinding(final WeightPageCopyActivity target, View source) {
    this.target = target;

    View view;
    target.weightListView = Utils.findRequiredViewAsType(source, R.id.weight_list_view, "field 'weightListView'", RecyclerView.class);
    target.lineChartView = Utils.findRequiredViewAsType(source, R.id.line_chart_view, "field 'lineChartView'", WeightLineLayout.class);
    target.scaleWifiWeight = Utils.findRequiredViewAsType(source, R.id.scale_wifi_weight, "field 'scaleWifiWeight'", TextView.class);
    target.scaleWifiTime = Utils.findRequiredViewAsType(source, R.id.scale_wifi_time, "field 'scaleWifiTime'", TextView.class);
    // The view is looked up without a cast, because it is needed both for the typed field and for
    // the click listener.
    view = Utils.findRequiredView(source, R.id.not_belong_to_data, "field 'notBelongToData' and method 'onClick'");
    target.notBelongToData = Utils.castView(view, R.id.not_belong_to_data, "field 'notBelongToData'", TextView.class);
    view2131297112 = view;
    // Clicks pass through a debouncing listener that ignores rapid repeats; both buttons reach one
    // onClick, which must branch on the view passed in.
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
    WeightPageCopyActivity target = this.target;
    // The target is set to null on the first unbind, so this check turns a repeated call into an
    // exception.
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

    // The activity's fields are already null, so listener removal relies on this binding's own
    // saved view references.
    view2131297112.setOnClickListener(null);
    view2131297112 = null;
    view2131296514.setOnClickListener(null);
    view2131296514 = null;
  }
}
