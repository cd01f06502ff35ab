/*
 * Connects the views of a GPS map fragment's layout to that fragment's fields, and later releases
 * them. The constructor looks up each view by id in the given root and stores it on the target.
 * unbind then clears the same fields. The constructor must run before unbind, and unbind succeeds
 * only once per instance because it drops its reference to the target.
 */
package com.galnelor.melsavia_pro.gps.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.maps.MapView;
import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.view.MyTextView;
import com.galnelor.melsavia_pro.widgets.MyScrollView;
import com.galnelor.melsavia_pro.widgets.WithUnitText;

public class GpsMapFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields get filled; it becomes null once unbind has run, which is how a repeated
   * unbind is detected.
   */
  private GpsMapFragment target;

  @UiThread
  public GpsMapFragment_ViewBinding(GpsMapFragment target, View source) {
    this.target = target;

    // Each lookup searches the source view tree for the id and casts the view to the given class.
    // The quoted field name appears only in the error raised when the view is missing or of
    // another type, so one absent id stops binding at that line.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mMapView'", MapView.class);
    target.mDateTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'mDateTv'", TextView.class);
    target.mTimeTitle = Utils.findRequiredViewAsType(source, R.id.time_title, "field 'mTimeTitle'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", MyTextView.class);
    target.mCalTitle = Utils.findRequiredViewAsType(source, R.id.cal_title, "field 'mCalTitle'", TextView.class);
    target.mCalTv = Utils.findRequiredViewAsType(source, R.id.cal_tv, "field 'mCalTv'", WithUnitText.class);
    target.mPaceTitle = Utils.findRequiredViewAsType(source, R.id.pace_title, "field 'mPaceTitle'", TextView.class);
    target.mPaceTv = Utils.findRequiredViewAsType(source, R.id.pace_tv, "field 'mPaceTv'", WithUnitText.class);
    target.mHeartRateTitle = Utils.findRequiredViewAsType(source, R.id.heart_rate_title, "field 'mHeartRateTitle'", TextView.class);
    target.mHeartRateTv = Utils.findRequiredViewAsType(source, R.id.heart_rate_tv, "field 'mHeartRateTv'", WithUnitText.class);
    target.mTotalStepsTitle = Utils.findRequiredViewAsType(source, R.id.total_steps_title, "field 'mTotalStepsTitle'", TextView.class);
    target.mTotalStepsTv = Utils.findRequiredViewAsType(source, R.id.total_steps_tv, "field 'mTotalStepsTv'", WithUnitText.class);
    target.mSpeedTitle = Utils.findRequiredViewAsType(source, R.id.speed_title, "field 'mSpeedTitle'", TextView.class);
    target.mSpeedTv = Utils.findRequiredViewAsType(source, R.id.speed_tv, "field 'mSpeedTv'", WithUnitText.class);
    target.mStrideTitle = Utils.findRequiredViewAsType(source, R.id.stride_title, "field 'mStrideTitle'", TextView.class);
    target.mStrideTv = Utils.findRequiredViewAsType(source, R.id.stride_tv, "field 'mStrideTv'", WithUnitText.class);
    target.mRateTitle = Utils.findRequiredViewAsType(source, R.id.rate_title, "field 'mRateTitle'", TextView.class);
    target.mRateTv = Utils.findRequiredViewAsType(source, R.id.rate_tv, "field 'mRateTv'", WithUnitText.class);
    target.mTotalScl = Utils.findRequiredViewAsType(source, R.id.total_scl, "field 'mTotalScl'", MyScrollView.class);
    target.mDistanceTv = Utils.findRequiredViewAsType(source, R.id.distance_tv, "field 'mDistanceTv'", WithUnitText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GpsMapFragment target = this.target;
    // A second call finds the target already null and throws, rather than quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first marks this binding as spent and stops it from holding on to the
    // fragment.
    this.target = null;

    // Nulling each bound view lets the fragment outlive its view hierarchy without keeping the old
    // views. The list mirrors the constructor's assignments one for one, so a field added there
    // must be cleared here too.
    target.mMapView = null;
    target.mDateTv = null;
    target.mTimeTitle = null;
    target.mTime = null;
    target.mCalTitle = null;
    target.mCalTv = null;
    target.mPaceTitle = null;
    target.mPaceTv = null;
    target.mHeartRateTitle = null;
    target.mHeartRateTv = null;
    target.mTotalStepsTitle = null;
    target.mTotalStepsTv = null;
    target.mSpeedTitle = null;
    target.mSpeedTv = null;
    target.mStrideTitle = null;
    target.mStrideTv = null;
    target.mRateTitle = null;
    target.mRateTv = null;
    target.mTotalScl = null;
    target.mDistanceTv = null;
  }
}
