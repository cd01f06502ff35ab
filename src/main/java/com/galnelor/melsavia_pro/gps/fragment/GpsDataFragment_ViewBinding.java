/*
 * Binds and releases the seven views that GpsDataFragment marks with @BindView. ButterKnife.bind
 * in onCreateView builds this object, whose constructor looks up each id under the inflated root
 * and casts it into the target's field. unbind nulls those fields and drops the target, so a
 * second unbind throws IllegalStateException.
 */
package com.galnelor.melsavia_pro.gps.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnelor.melsavia_pro.R;

public class GpsDataFragment_ViewBinding implements Unbinder {
  private GpsDataFragment target;

  @UiThread
  public GpsDataFragment_ViewBinding(GpsDataFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name if the id is absent or the view has
    // another type.
    target.rlvDatas = Utils.findRequiredViewAsType(source, R.id.rlv_datas, "field 'rlvDatas'", RecyclerView.class);
    target.tvDistanceTag = Utils.findRequiredViewAsType(source, R.id.tv_distance_tag, "field 'tvDistanceTag'", TextView.class);
    target.tvDistanceUnit = Utils.findRequiredViewAsType(source, R.id.tv_distance_unit, "field 'tvDistanceUnit'", TextView.class);
    target.tvPaceTag = Utils.findRequiredViewAsType(source, R.id.tv_pace_tag, "field 'tvPaceTag'", TextView.class);
    target.tvSpeedTag = Utils.findRequiredViewAsType(source, R.id.tv_speed_tag, "field 'tvSpeedTag'", TextView.class);
    target.tvPaceUnit = Utils.findRequiredViewAsType(source, R.id.tv_pace_unit, "field 'tvPaceUnit'", TextView.class);
    target.tvSpeedUnit = Utils.findRequiredViewAsType(source, R.id.tv_speed_unit, "field 'tvSpeedUnit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GpsDataFragment target = this.target;
    // target doubles as the "still bound" flag, cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlvDatas = null;
    target.tvDistanceTag = null;
    target.tvDistanceUnit = null;
    target.tvPaceTag = null;
    target.tvSpeedTag = null;
    target.tvPaceUnit = null;
    target.tvSpeedUnit = null;
  }
}
