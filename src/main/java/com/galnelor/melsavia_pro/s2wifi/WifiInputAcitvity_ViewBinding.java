/*
 * Fills the Wi-Fi name, password, config button and error message fields of WifiInputAcitvity.
 * Taps on the config button go to target.onClick through a debouncing listener.
 */
package com.galnelor.melsavia_pro.s2wifi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.view.ClearableEditText;

public class WifiInputAcitvity_ViewBinding implements Unbinder {
  private WifiInputAcitvity target;

  /**
   * Kept so unbind can detach the click listener from the button.
   */
  private View btConfigView;

  @UiThread
  public WifiInputAcitvity_ViewBinding(WifiInputAcitvity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WifiInputAcitvity_ViewBinding(final WifiInputAcitvity target, View source) {
    this.target = target;

    target.tvWifiName = Utils.findRequiredViewAsType(source, R.id.tv_wifi_name, "field 'tvWifiName'", ClearableEditText.class);
    target.cetPwd = Utils.findRequiredViewAsType(source, R.id.cet_pwd, "field 'cetPwd'", ClearableEditText.class);
    // One lookup serves both as the btConfig field and as the view that receives the listener.
    View view = Utils.findRequiredView(source, R.id.bt_config, "field 'btConfig' and method 'onClick'");
    target.btConfig = Utils.castView(view, R.id.bt_config, "field 'btConfig'", Button.class);
    btConfigView = view;
    // The debouncing listener drops rapid repeat taps, so onClick is not run twice for one quick
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.errorMessage = Utils.findRequiredViewAsType(source, R.id.error_message, "field 'errorMessage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WifiInputAcitvity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWifiName = null;
    target.cetPwd = null;
    target.btConfig = null;
    target.errorMessage = null;

    // Removing the listener breaks its captured reference to the activity, so the button no longer
    // reaches the unbound target.
    btConfigView.setOnClickListener(null);
    btConfigView = null;
  }
}
