/*
 * Connects LfBleSettingFragment to its layout. The constructor looks up seven views, stores them
 * in the fragment's fields and attaches a debounced listener that sends clicks on the unbind view
 * to target.onClick. unbind() nulls every field and removes the listener. Each lookup throws if
 * its id is missing or the view has the wrong type, with a message naming the field.
 */
package com.galnelor.melsavia_pro.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.activity.TitleBar;

public class LfBleSettingFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null means the bindings were already cleared.
   */
  private LfBleSettingFragment target;

  /**
   * Kept so unbind can remove the listener after the target's fields are cleared.
   */
  private View wifiScaleUnbindView;

  @UiThread
  public LfBleSettingFragment_ViewBinding(final LfBleSettingFragment target, View source) {
    this.target = target;

    View view;
    target.mSetFrgTitleBar = Utils.findRequiredViewAsType(source, R.id.set_frg_title_bar, "field 'mSetFrgTitleBar'", TitleBar.class);
    view = Utils.findRequiredView(source, R.id.wifi_scale_unbind, "field 'wifiScaleUnbind' and method 'onClick'");
    target.wifiScaleUnbind = Utils.castView(view, R.id.wifi_scale_unbind, "field 'wifiScaleUnbind'", TextView.class);
    wifiScaleUnbindView = view;
    // The debouncing listener drops a click that comes in before the previous click has finished
    // being handled on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mBandNameTv = Utils.findRequiredViewAsType(source, R.id.band_name_tv, "field 'mBandNameTv'", TextView.class);
    target.setIv = Utils.findRequiredViewAsType(source, R.id.to_set_iv, "field 'setIv'", ImageView.class);
    target.unbindBtn = Utils.findRequiredViewAsType(source, R.id.unbind_btn, "field 'unbindBtn'", TextView.class);
    target.connectLayout = Utils.findRequiredViewAsType(source, R.id.connect_layout, "field 'connectLayout'", RelativeLayout.class);
    target.bracelIv = Utils.findRequiredViewAsType(source, R.id.bracel_iv, "field 'bracelIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    LfBleSettingFragment target = this.target;
    // A second unbind call fails here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSetFrgTitleBar = null;
    target.wifiScaleUnbind = null;
    target.mBandNameTv = null;
    target.setIv = null;
    target.unbindBtn = null;
    target.connectLayout = null;
    target.bracelIv = null;

    // Removing the listener drops the listener's reference to the fragment.
    wifiScaleUnbindView.setOnClickListener(null);
    wifiScaleUnbindView = null;
  }
}
