/*
 * Binds the five views of one weight detail row into a WeightPageCopyActivity.ViewHolder's fields,
 * and unbind() clears them again. The constructor runs on the UI thread and fills every field.
 * unbind() may be called only once.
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

public class WeightPageCopyActivity$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. unbind() sets this to null, which is how a second unbind() call is
   * detected.
   */
  private WeightPageCopyActivity.ViewHolder target;

  @UiThread
  public WeightPageCopyActivity$ViewHolder_ViewBinding(WeightPageCopyActivity.ViewHolder target,
      View source) {
    this.target = target;

    // Every lookup is required: findRequiredViewAsType throws if the id is not found under source
    // or the view is not of the given class. The quoted field name is used in that error message.
    target.weightDetailImg = Utils.findRequiredViewAsType(source, R.id.weight_detail_img, "field 'weightDetailImg'", ImageView.class);
    target.weightDetailText = Utils.findRequiredViewAsType(source, R.id.weight_detail_text, "field 'weightDetailText'", TextView.class);
    target.weightNumberPro = Utils.findRequiredViewAsType(source, R.id.weight_number_pro, "field 'weightNumberPro'", NumberProgressBar.class);
    target.weightDetailUnitText = Utils.findRequiredViewAsType(source, R.id.weight_detail_unit_text, "field 'weightDetailUnitText'", TextView.class);
    target.scaleValueInfo = Utils.findRequiredViewAsType(source, R.id.scale_value_info, "field 'scaleValueInfo'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeightPageCopyActivity.ViewHolder target = this.target;
    // A second call reaches this throw because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.weightDetailImg = null;
    target.weightDetailText = null;
    target.weightNumberPro = null;
    target.weightDetailUnitText = null;
    target.scaleValueInfo = null;
  }
}
