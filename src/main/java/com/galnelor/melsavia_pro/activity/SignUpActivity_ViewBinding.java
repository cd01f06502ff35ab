/*
 * Connects SignUpActivity's annotated fields to views in its layout and sends taps on the sign-up
 * button to its onClick. The constructor looks up each required view, casts it to the field's
 * type, and keeps the button view so unbind can detach the listener; unbind then clears every
 * field and accepts only one call.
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

public class SignUpActivity_ViewBinding implements Unbinder {
  private SignUpActivity target;

  /**
   * Held only so unbind can remove the click listener from the same view.
   */
  private View view2131297349;

  @UiThread
  public SignUpActivity_ViewBinding(SignUpActivity target) {
    // Uses the window's decor view as the root, so it works only after setContentView has put the
    // layout in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignUpActivity_ViewBinding(final SignUpActivity target, View source) {
    this.target = target;

    View view;
    target.mErrorTipTv = Utils.findRequiredViewAsType(source, R.id.error_tip_tv, "field 'mErrorTipTv'", TipTextView.class);
    target.mEmailEdt = Utils.findRequiredViewAsType(source, R.id.email_edt, "field 'mEmailEdt'", MyEditTex.class);
    target.mPwdEdt = Utils.findRequiredViewAsType(source, R.id.pwd_edt, "field 'mPwdEdt'", MyEditTex.class);
    target.mPhoneEdt = Utils.findRequiredViewAsType(source, R.id.phone_edt, "field 'mPhoneEdt'", MyEditTex.class);
    target.mFindPwdTipTv = Utils.findRequiredViewAsType(source, R.id.find_pwd_tip_tv, "field 'mFindPwdTipTv'", TextView.class);
    // The button needs both a field and a click handler, so it is looked up as a plain View first
    // and then cast.
    view = Utils.findRequiredView(source, R.id.sign_up_btn, "field 'mSignUpBtn' and method 'onClick'");
    target.mSignUpBtn = Utils.castView(view, R.id.sign_up_btn, "field 'mSignUpBtn'", TextView.class);
    view2131297349 = view;
    // DebouncingOnClickListener drops clicks that arrive right after one just handled, on top of
    // the activity's mRegistering guard.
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
    SignUpActivity target = this.target;
    // A second unbind throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mErrorTipTv = null;
    target.mEmailEdt = null;
    target.mPwdEdt = null;
    target.mPhoneEdt = null;
    target.mFindPwdTipTv = null;
    target.mSignUpBtn = null;

    view2131297349.setOnClickListener(null);
    view2131297349 = null;
  }
}
