/*
 * Wires the views of one body-composition row in WeightPageActivity's list into its ViewHolder
 * fields and clears them again. The constructor looks up five required views by id in the row's
 * root view and keeps the holder. unbind drops that reference and nulls each field, so it may be
 * called once per binding.
 */
package com.galnelor.melsavia_pro.s2wifi.datapage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.s2wifi.view.NumberProgressBar;

public class WeightPageActivity$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind sets this to null, which is how a second unbind call is detected.
   */
  private WeightPageActivity.ViewHolder target;

  @UiThread
  public WeightPageActivity$ViewHolder_ViewBinding(WeightPageActivity.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required and typed. A missing id or a view of another class fails with an
    // exception, and the quoted field name identifies which field caused it.
    target.weightDetailImg = Utils.findRequiredViewAsType(source, R.id.weight_detail_img, "field 'weightDetailImg'", ImageView.class);
    target.weightDetailText = Utils.findRequiredViewAsType(source, R.id.weight_detail_text, "field 'weightDetailText'", TextView.class);
    target.weightNumberPro = Utils.findRequiredViewAsType(source, R.id.weight_number_pro, "field 'weightNumberPro'", NumberProgressBar.class);
    target.weightDetailUnitText = Utils.findRequiredViewAsType(source, R.id.weight_detail_unit_text, "field 'weightDetailUnitText'", TextView.class);
    target.scaleValueInfo = Utils.findRequiredViewAsType(source, R.id.scale_value_info, "field 'scaleValueInfo'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeightPageActivity.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before nulling the fields makes any later unbind hit the check above.
    this.target = null;

    target.weightDetailImg = null;
    target.weightDetailText = null;
    target.weightNumberPro = null;
    target.weightDetailUnitText = null;
    target.scaleValueInfo = null;
  }
}
