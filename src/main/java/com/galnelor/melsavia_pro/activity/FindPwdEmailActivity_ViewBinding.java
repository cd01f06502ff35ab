/*
 * Connects FindPwdEmailActivity to its layout through ButterKnife. The constructor looks up three
 * required views and stores them in the activity's fields. Debounced clicks on ok_btn go to the
 * activity's no-argument onClick, and unbind clears the fields and the listener.
 */
package com.galnelor.melsavia_pro.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.widgets.MyEditTex;
import com.galnelor.melsavia_pro.widgets.TipTextView;

public class FindPwdEmailActivity_ViewBinding implements Unbinder {
  private FindPwdEmailActivity target;

  private View okBtnView;

  @UiThread
  public FindPwdEmailActivity_ViewBinding(FindPwdEmailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindPwdEmailActivity_ViewBinding(final FindPwdEmailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has a different type.
    target.mErrorTipTv = Utils.findRequiredViewAsType(source, R.id.error_tip_tv, "field 'mErrorTipTv'", TipTextView.class);
    target.mEmailEdt = Utils.findRequiredViewAsType(source, R.id.email_edt, "field 'mEmailEdt'", MyEditTex.class);
    // ok_btn is fetched as a plain view first, so the same instance can be cast for the field and
    // kept for the listener.
    view = Utils.findRequiredView(source, R.id.ok_btn, "field 'mOkBtn' and method 'onClick'");
    target.mOkBtn = Utils.castView(view, R.id.ok_btn, "field 'mOkBtn'", TextView.class);
    okBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is dropped because the target method takes no arguments.
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FindPwdEmailActivity target = this.target;
    // Only the first unbind succeeds; any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mErrorTipTv = null;
    target.mEmailEdt = null;
    target.mOkBtn = null;

    // Detaching the listener drops the button's reference to the activity.
    okBtnView.setOnClickListener(null);
    okBtnView = null;
  }
}
