/*
 * Connects a MapFragment to the views of its inflated layout, and later disconnects them. The
 * constructor finds each view by its resource id inside source, checks it against the expected
 * class and writes it straight into a fragment field, so those fields cannot be private. unbind
 * then sets the same fields back to null. The constructor must run before unbind, and unbind may
 * run only once per binding object.
 */
package com.galnelor.melsavia_pro.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.GridLayout;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.maps.MapView;
import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.view.MyTextView;
import com.galnelor.melsavia_pro.widgets.MyScrollView;
import com.galnelor.melsavia_pro.widgets.WithUnitText;

public class MapFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It becomes null once unbind has run, and that null is what marks
   * this binding as spent.
   */
  private MapFragment target;

  /**
   * Every lookup is required. If an id is absent from source, or the view found is not of the
   * named class, findRequiredViewAsType throws with the quoted field name in its message, and the
   * constructor stops partway through.
   */
  @UiThread
  public MapFragment_ViewBinding(MapFragment target, View source) {
    this.target = target;

    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mMapView'", MapView.class);
    target.mDateTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'mDateTv'", TextView.class);
    target.mTimeTitle = Utils.findRequiredViewAsType(source, R.id.time_title, "field 'mTimeTitle'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", MyTextView.class);
    target.mCalTitle = Utils.findRequiredViewAsType(source, R.id.cal_title, "field 'mCalTitle'", TextView.class);
    // Each metric's value goes into a WithUnitText widget and its caption into a plain TextView,
    // so most metrics get both a title field and a value field here.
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
    // Distance gets only a value field here, with no title or row field.
    target.mDistanceTv = Utils.findRequiredViewAsType(source, R.id.distance_tv, "field 'mDistanceTv'", WithUnitText.class);
    target.mDataGl = Utils.findRequiredViewAsType(source, R.id.data_gl, "field 'mDataGl'", GridLayout.class);
    // The RelativeLayout row fields cover pace, heart rate, steps, speed, stride and rate.
    // Calories and distance have no row field.
    target.mPaceRl = Utils.findRequiredViewAsType(source, R.id.pace_rl, "field 'mPaceRl'", RelativeLayout.class);
    target.mHeartRateRl = Utils.findRequiredViewAsType(source, R.id.heart_rate_rl, "field 'mHeartRateRl'", RelativeLayout.class);
    target.mStepsRl = Utils.findRequiredViewAsType(source, R.id.steps_rl, "field 'mStepsRl'", RelativeLayout.class);
    target.mSpeedRl = Utils.findRequiredViewAsType(source, R.id.speed_rl, "field 'mSpeedRl'", RelativeLayout.class);
    target.mStrideRl = Utils.findRequiredViewAsType(source, R.id.stride_rl, "field 'mStrideRl'", RelativeLayout.class);
    target.mRateRl = Utils.findRequiredViewAsType(source, R.id.rate_rl, "field 'mRateRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MapFragment target = this.target;
    // A second call finds target already null and throws rather than clearing anything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The fragment is copied to a local and the field cleared first, so the binding also drops its
    // own reference to the fragment.
    this.target = null;

    // Nulling each field lets the views and the map be collected while the fragment instance is
    // kept. Any read of these fields before a new binding gets null.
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
    target.mDataGl = null;
    target.mPaceRl = null;
    target.mHeartRateRl = null;
    target.mStepsRl = null;
    target.mSpeedRl = null;
    target.mStrideRl = null;
    target.mRateRl = null;
  }
}
