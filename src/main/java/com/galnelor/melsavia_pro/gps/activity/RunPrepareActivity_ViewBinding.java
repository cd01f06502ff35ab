/*
 * Connects a RunPrepareActivity to its layout, finding the two text views by id under a root view
 * and storing them in fields. unbind nulls the fields and throws if it is called twice.
 */
package com.galnelor.melsavia_pro.gps.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.gps.view.MyTextView;

public class RunPrepareActivity_ViewBinding implements Unbinder {
  private RunPrepareActivity target;

  @UiThread
  public RunPrepareActivity_ViewBinding(RunPrepareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RunPrepareActivity_ViewBinding(RunPrepareActivity target, View source) {
    this.target = target;

    // Throws if down_txt1 is missing or is not a MyTextView.
    target.downTxt1 = Utils.findRequiredViewAsType(source, R.id.down_txt1, "field 'downTxt1'", MyTextView.class);
    target.downTxt2 = Utils.findRequiredViewAsType(source, R.id.down_txt2, "field 'downTxt2'", MyTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RunPrepareActivity target = this.target;
    // target being null means bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.downTxt1 = null;
    target.downTxt2 = null;
  }
}
