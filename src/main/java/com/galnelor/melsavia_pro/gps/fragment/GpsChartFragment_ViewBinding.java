/*
 * Sets each of the fragment's fifteen bound view fields from the inflated layout and nulls them
 * all again on unbind. ButterKnife.bind in the fragment builds this object, and the fragment's
 * onDestroyView calls unbind.
 */
package com.galnelor.melsavia_pro.gps.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.history.view.DlineView.DLineChartView;

public class GpsChartFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while the bindings are live; null marks them as cleared.
   */
  private GpsChartFragment target;

  /**
   * Each lookup fails with an exception naming the field when the id is absent from the layout or
   * the view has another type.
   */
  @UiThread
  public GpsChartFragment_ViewBinding(GpsChartFragment target, View source) {
    this.target = target;

    target.tvPaceTag = Utils.findRequiredViewAsType(source, R.id.tv_pace_tag, "field 'tvPaceTag'", TextView.class);
    target.dlcvPace = Utils.findRequiredViewAsType(source, R.id.dlcv_pace, "field 'dlcvPace'", DLineChartView.class);
    target.tvFastest = Utils.findRequiredViewAsType(source, R.id.tv_fastest, "field 'tvFastest'", TextView.class);
    target.tvAvg = Utils.findRequiredViewAsType(source, R.id.tv_avg, "field 'tvAvg'", TextView.class);
    target.tvFastestValue = Utils.findRequiredViewAsType(source, R.id.tv_fastest_value, "field 'tvFastestValue'", TextView.class);
    target.tvPaceAvgValue = Utils.findRequiredViewAsType(source, R.id.tv_pace_avg_value, "field 'tvPaceAvgValue'", TextView.class);
    // Plain lookup with no cast, since the field's type is View.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.tvRateTag = Utils.findRequiredViewAsType(source, R.id.tv_rate_tag, "field 'tvRateTag'", TextView.class);
    target.dlcvRate = Utils.findRequiredViewAsType(source, R.id.dlcv_rate, "field 'dlcvRate'", DLineChartView.class);
    target.tvMaxTag = Utils.findRequiredViewAsType(source, R.id.tv_max_tag, "field 'tvMaxTag'", TextView.class);
    target.tvAvgTag = Utils.findRequiredViewAsType(source, R.id.tv_avg_tag, "field 'tvAvgTag'", TextView.class);
    target.tvMaxValue = Utils.findRequiredViewAsType(source, R.id.tv_max_value, "field 'tvMaxValue'", TextView.class);
    target.tvRateAvgValue = Utils.findRequiredViewAsType(source, R.id.tv_rate_avg_value, "field 'tvRateAvgValue'", TextView.class);
    target.tvPaceUnit = Utils.findRequiredViewAsType(source, R.id.tv_pace_unit, "field 'tvPaceUnit'", TextView.class);
    target.tvSpeedUnit = Utils.findRequiredViewAsType(source, R.id.tv_speed_unit, "field 'tvSpeedUnit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GpsChartFragment target = this.target;
    // A second unbind call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind call is detected.
    this.target = null;

    // Releases every view reference once the fragment's view is gone.
    target.tvPaceTag = null;
    target.dlcvPace = null;
    target.tvFastest = null;
    target.tvAvg = null;
    target.tvFastestValue = null;
    target.tvPaceAvgValue = null;
    target.viewLine = null;
    target.tvRateTag = null;
    target.dlcvRate = null;
    target.tvMaxTag = null;
    target.tvAvgTag = null;
    target.tvMaxValue = null;
    target.tvRateAvgValue = null;
    target.tvPaceUnit = null;
    target.tvSpeedUnit = null;
  }
}
