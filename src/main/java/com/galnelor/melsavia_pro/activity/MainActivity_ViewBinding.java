/*
 * Looks up MainActivity's three bottom-bar ImagBtn views and their LinearLayout in a view tree and
 * stores them in the activity's fields; unbind later nulls the same four fields. The one-argument
 * constructor searches the window's decor view, so it only finds the views once the activity has
 * set its content view.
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

/**
 * Binds MainActivity's three bottom-bar buttons and their container. The activity sets the click
 * listeners itself, so unbind only clears fields.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or holds another view type; the quoted text names
    // the field in that error.
    target.chat = Utils.findRequiredViewAsType(source, R.id.buttom_chat, "field 'chat'", ImagBtn.class);
    target.device = Utils.findRequiredViewAsType(source, R.id.buttom_device, "field 'device'", ImagBtn.class);
    target.my = Utils.findRequiredViewAsType(source, R.id.buttom_my, "field 'my'", ImagBtn.class);
    target.bottomBar = Utils.findRequiredViewAsType(source, R.id.buttom_bar_group, "field 'bottomBar'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // The first call drops the target, so calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chat = null;
    target.device = null;
    target.my = null;
    target.bottomBar = null;
  }
}
