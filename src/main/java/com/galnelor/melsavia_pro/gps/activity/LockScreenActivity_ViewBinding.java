/*
 * Connects a LockScreenActivity to its layout. The two views are looked up by id under a root
 * view, cast and stored in fields, and unbind nulls them again.
 */
package com.galnelor.melsavia_pro.gps.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.gps.view.ScreenMainLayout;

public class LockScreenActivity_ViewBinding implements Unbinder {
  private LockScreenActivity target;

  @UiThread
  public LockScreenActivity_ViewBinding(LockScreenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LockScreenActivity_ViewBinding(LockScreenActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a ScreenMainLayout.
    target.screenMainLayout = Utils.findRequiredViewAsType(source, R.id.lock_main_layout, "field 'screenMainLayout'", ScreenMainLayout.class);
    target.lockBgLy = Utils.findRequiredViewAsType(source, R.id.lock_bg_ly, "field 'lockBgLy'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LockScreenActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.screenMainLayout = null;
    target.lockBgLy = null;
  }
}
