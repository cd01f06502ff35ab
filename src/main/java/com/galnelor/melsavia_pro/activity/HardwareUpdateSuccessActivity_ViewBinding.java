/*
 * Binds the views of a screen shown after a hardware update. The constructors look up six views by
 * id in a source view and assign them to the activity's fields, and unbind clears them again. Each
 * lookup is required, so a missing id or a wrong view type fails at bind time with a message
 * naming the field.
 */
package com.galnelor.melsavia_pro.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnelor.melsavia_pro.R;

public class HardwareUpdateSuccessActivity_ViewBinding implements Unbinder {
  private HardwareUpdateSuccessActivity target;

  @UiThread
  public HardwareUpdateSuccessActivity_ViewBinding(HardwareUpdateSuccessActivity target) {
    // Without an explicit source, views are searched under the window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HardwareUpdateSuccessActivity_ViewBinding(HardwareUpdateSuccessActivity target,
      View source) {
    this.target = target;

    target.mIvImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'mIvImg'", ImageView.class);
    target.mTvComplete = Utils.findRequiredViewAsType(source, R.id.tv_complete, "field 'mTvComplete'", TextView.class);
    target.mTvCompleteTip = Utils.findRequiredViewAsType(source, R.id.tv_complete_tip, "field 'mTvCompleteTip'", TextView.class);
    target.mPlaceHolder = Utils.findRequiredView(source, R.id.placeHolder, "field 'mPlaceHolder'");
    target.mBtYes = Utils.findRequiredViewAsType(source, R.id.bt_yes, "field 'mBtYes'", Button.class);
    target.mBtNo = Utils.findRequiredViewAsType(source, R.id.bt_no, "field 'mBtNo'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HardwareUpdateSuccessActivity target = this.target;
    // Because target is cleared first, a second unbind call throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvImg = null;
    target.mTvComplete = null;
    target.mTvCompleteTip = null;
    target.mPlaceHolder = null;
    target.mBtYes = null;
    target.mBtNo = null;
  }
}
