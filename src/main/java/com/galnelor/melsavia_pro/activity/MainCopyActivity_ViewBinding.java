/*
 * Assigns MainCopyActivity's chat, my, device and bottomBar fields from the given root view, or
 * from the window's decor view for the one-argument constructor. unbind nulls them, and a second
 * unbind throws IllegalStateException. No click listeners are installed here.
 */
package com.galnelor.melsavia_pro.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.widgets.ImagBtn;

public class MainCopyActivity_ViewBinding implements Unbinder {
  private MainCopyActivity target;

  @UiThread
  public MainCopyActivity_ViewBinding(MainCopyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainCopyActivity_ViewBinding(MainCopyActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the layout or the view is not the stated ImagBtn
    // or LinearLayout type.
    target.chat = Utils.findRequiredViewAsType(source, R.id.buttom_chat, "field 'chat'", ImagBtn.class);
    target.my = Utils.findRequiredViewAsType(source, R.id.buttom_my, "field 'my'", ImagBtn.class);
    target.device = Utils.findRequiredViewAsType(source, R.id.buttom_device, "field 'device'", ImagBtn.class);
    target.bottomBar = Utils.findRequiredViewAsType(source, R.id.buttom_bar_group, "field 'bottomBar'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainCopyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chat = null;
    target.my = null;
    target.device = null;
    target.bottomBar = null;
  }
}
