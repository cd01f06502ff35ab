/*
 * Assigns twelve required views of NewHardwareUpdateActivity1 to its fields: a CircleProgressView,
 * an UpdateTextView, text views, a scroll view, a button and two containers. The search starts at
 * the decor view unless another root is passed. No listeners are attached, so unbind only clears
 * the target and nulls the fields, and a second unbind throws IllegalStateException.
 */
package com.galnelor.melsavia_pro.activity.device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.view.CircleProgressView;
import com.galnelor.melsavia_pro.view.UpdateTextView;

public class NewHardwareUpdateActivity1_ViewBinding implements Unbinder {
  private NewHardwareUpdateActivity1 target;

  @UiThread
  public NewHardwareUpdateActivity1_ViewBinding(NewHardwareUpdateActivity1 target) {
    // The decor view is a usable root only once the activity has set its content view, so this
    // constructor must run after that.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewHardwareUpdateActivity1_ViewBinding(NewHardwareUpdateActivity1 target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, with this description in its message, if the id is
    // missing or the view is not of the given class. A layout change that drops or retypes any of
    // these ids therefore fails at bind time.
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", CircleProgressView.class);
    target.mTvStep = Utils.findRequiredViewAsType(source, R.id.tv_step, "field 'mTvStep'", UpdateTextView.class);
    target.mTvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'mTvProgress'", TextView.class);
    target.mTvTimeTip = Utils.findRequiredViewAsType(source, R.id.tv_time_tip, "field 'mTvTimeTip'", TextView.class);
    target.mTvTipTitle = Utils.findRequiredViewAsType(source, R.id.tv_tip_title, "field 'mTvTipTitle'", TextView.class);
    target.mTvTipDec = Utils.findRequiredViewAsType(source, R.id.tv_tip_dec, "field 'mTvTipDec'", TextView.class);
    target.mSvTipDec = Utils.findRequiredViewAsType(source, R.id.sv_tip_dec, "field 'mSvTipDec'", ScrollView.class);
    target.mRlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'mRlContainer'", RelativeLayout.class);
    target.mBtRedo = Utils.findRequiredViewAsType(source, R.id.bt_redo, "field 'mBtRedo'", Button.class);
    target.mTvUpdateTip = Utils.findRequiredViewAsType(source, R.id.tv_update_tip, "field 'mTvUpdateTip'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mRlContainer2 = Utils.findRequiredViewAsType(source, R.id.rl_container2, "field 'mRlContainer2'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewHardwareUpdateActivity1 target = this.target;
    // A null target means unbind already ran, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding its views after unbind; code that reads
    // them afterwards gets null.
    target.mProgress = null;
    target.mTvStep = null;
    target.mTvProgress = null;
    target.mTvTimeTip = null;
    target.mTvTipTitle = null;
    target.mTvTipDec = null;
    target.mSvTipDec = null;
    target.mRlContainer = null;
    target.mBtRedo = null;
    target.mTvUpdateTip = null;
    target.mTitle = null;
    target.mRlContainer2 = null;
  }
}
