/*
 * Fills six view fields of ConfigExceptionActivity by resource id and nulls them again on unbind,
 * so the activity holds no views after it is torn down.
 */
package com.galnelor.melsavia_pro.s2wifi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnelor.melsavia_pro.R;

public class ConfigExceptionActivity_ViewBinding implements Unbinder {
  private ConfigExceptionActivity target;

  @UiThread
  public ConfigExceptionActivity_ViewBinding(ConfigExceptionActivity target) {
    // With no root given, the activity's window decor view is used as the root to search for the
    // views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfigExceptionActivity_ViewBinding(ConfigExceptionActivity target, View source) {
    this.target = target;

    // Each lookup is required, so a missing view or one of the wrong type fails binding at once
    // instead of leaving a null field.
    target.tvAction = Utils.findRequiredViewAsType(source, R.id.tv_action, "field 'tvAction'", TextView.class);
    target.tvAction1 = Utils.findRequiredViewAsType(source, R.id.tv_action1, "field 'tvAction1'", TextView.class);
    target.tvAction2 = Utils.findRequiredViewAsType(source, R.id.tv_action2, "field 'tvAction2'", TextView.class);
    target.tvAction3 = Utils.findRequiredViewAsType(source, R.id.tv_action3, "field 'tvAction3'", TextView.class);
    target.tvAction4 = Utils.findRequiredViewAsType(source, R.id.tv_action4, "field 'tvAction4'", TextView.class);
    target.btAgin = Utils.findRequiredViewAsType(source, R.id.bt_agin, "field 'btAgin'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfigExceptionActivity target = this.target;
    // Unbinding works once: target is cleared first, so a second call reaches this check and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAction = null;
    target.tvAction1 = null;
    target.tvAction2 = null;
    target.tvAction3 = null;
    target.tvAction4 = null;
    target.btAgin = null;
  }
}
