/*
 * Binds five views of SendentaryAcitvity2 by id from the given root, which defaults to the
 * window's decor view. These are the remind and lunch-break switches, the time-period and repeat
 * selectors, and the interval picker. unbind nulls each field and may run only once, because
 * target is cleared on the first call.
 */
package com.galnelor.melsavia_pro.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.view.SelectinfoView;
import com.galnelor.melsavia_pro.widgets.SwitchItme;
import com.galnelor.melsavia_pro.widgets.TimeIntervalView;

public class SendentaryAcitvity2_ViewBinding implements Unbinder {
  private SendentaryAcitvity2 target;

  @UiThread
  public SendentaryAcitvity2_ViewBinding(SendentaryAcitvity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SendentaryAcitvity2_ViewBinding(SendentaryAcitvity2 target, View source) {
    this.target = target;

    // Each lookup is a required view checked against the field's type; the quoted field name is
    // used in the error if the view is missing or has a different type.
    target.mRemindSwitch = Utils.findRequiredViewAsType(source, R.id.remind_switch, "field 'mRemindSwitch'", SwitchItme.class);
    target.mTimePeriod = Utils.findRequiredViewAsType(source, R.id.time_period, "field 'mTimePeriod'", SelectinfoView.class);
    target.mTimeIntervalPicker = Utils.findRequiredViewAsType(source, R.id.time_interval_picker, "field 'mTimeIntervalPicker'", TimeIntervalView.class);
    target.mRepeat = Utils.findRequiredViewAsType(source, R.id.repeat, "field 'mRepeat'", SelectinfoView.class);
    target.mLunchBreak = Utils.findRequiredViewAsType(source, R.id.lunch_break, "field 'mLunchBreak'", SwitchItme.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SendentaryAcitvity2 target = this.target;
    // Throws on a second call rather than silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRemindSwitch = null;
    target.mTimePeriod = null;
    target.mTimeIntervalPicker = null;
    target.mRepeat = null;
    target.mLunchBreak = null;
  }
}
