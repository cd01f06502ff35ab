/*
 * Wires GenderFragment's views through ButterKnife. The constructor finds the gender wheel and the
 * OK button in the given view and throws an exception naming the field if either id is missing or
 * has the wrong type. OK clicks go through a debouncing listener to target.onClick. unbind clears
 * the fields and the listener and can be called only once.
 */
package com.galnelor.melsavia_pro.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.view.WheelViewPro;

/**
 * Binds GenderFragment's gender wheel and OK button, plus the OK click.
 */
public class GenderFragment_ViewBinding implements Unbinder {
  private GenderFragment target;

  private View okBtnView;

  @UiThread
  public GenderFragment_ViewBinding(final GenderFragment target, View source) {
    this.target = target;

    View view;
    target.mGenderWheelview = Utils.findRequiredViewAsType(source, R.id.gender_wheelview, "field 'mGenderWheelview'", WheelViewPro.class);
    view = Utils.findRequiredView(source, R.id.ok_btn, "field 'mOkBtn' and method 'onClick'");
    target.mOkBtn = Utils.castView(view, R.id.ok_btn, "field 'mOkBtn'", TextView.class);
    // Kept so that unbind can remove the click listener.
    okBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GenderFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGenderWheelview = null;
    target.mOkBtn = null;

    okBtnView.setOnClickListener(null);
    okBtnView = null;
  }
}
