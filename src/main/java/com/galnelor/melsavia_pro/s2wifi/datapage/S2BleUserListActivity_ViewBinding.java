/*
 * Binds S2BleUserListActivity's user list and add-user button to views found under a root. Clicks
 * on the button are forwarded to the activity's no-argument onClick, and unbind clears both
 * fields. The button view is also held here so its listener can be removed after the activity's
 * field is set to null. unbind may be called only once.
 */
package com.galnelor.melsavia_pro.s2wifi.datapage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnelor.melsavia_pro.R;

public class S2BleUserListActivity_ViewBinding implements Unbinder {
  private S2BleUserListActivity target;

  private View addUserWifiScaleView;

  @UiThread
  public S2BleUserListActivity_ViewBinding(S2BleUserListActivity target) {
    // Searching from the decor view requires the activity's content view to be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public S2BleUserListActivity_ViewBinding(final S2BleUserListActivity target, View source) {
    this.target = target;

    View view;
    target.wifiScaleUserList = Utils.findRequiredViewAsType(source, R.id.wifi_scale_user_list, "field 'wifiScaleUserList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.add_user_wifi_scale, "field 'addUserWifiScale' and method 'onClick'");
    target.addUserWifiScale = Utils.castView(view, R.id.add_user_wifi_scale, "field 'addUserWifiScale'", TextView.class);
    addUserWifiScaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Debounced, so a rapid double tap on the add button reaches onClick only once.
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    S2BleUserListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wifiScaleUserList = null;
    target.addUserWifiScale = null;

    // Removing the listener drops its captured reference to the activity.
    addUserWifiScaleView.setOnClickListener(null);
    addUserWifiScaleView = null;
  }
}
