/*
 * Connects Login_activity2's fields and click handlers to views under a given root view, and later
 * clears them. The constructor looks up each required view by id and assigns it to the activity's
 * field. For the five clickable views it installs a debouncing listener that forwards to onClick,
 * openLog or toPrivacy, and keeps the view in a field so unbind can remove that listener. unbind
 * works once: it nulls the target first and throws IllegalStateException on a second call.
 */
package com.galnelor.melsavia_pro.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.widgets.TipTextView;

public class Login_activity2_ViewBinding implements Unbinder {
  private Login_activity2 target;

  /**
   * This and the next four fields hold the five clickable views only so unbind can detach their
   * listeners.
   */
  private View view2131296625;

  private View view2131297035;

  private View view2131297537;

  private View view2131297688;

  private View view2131297186;

  @UiThread
  public Login_activity2_ViewBinding(Login_activity2 target) {
    // Binds against the activity window's decor view, so setContentView must already have run, as
    // onCreate does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Login_activity2_ViewBinding(final Login_activity2 target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type; the quoted text names the field in that error message.
    target.mErrorTipTv = Utils.findRequiredViewAsType(source, R.id.error_tip_tv, "field 'mErrorTipTv'", TipTextView.class);
    target.mEmailEdt = Utils.findRequiredViewAsType(source, R.id.email_edt, "field 'mEmailEdt'", EditText.class);
    target.mEmailRl = Utils.findRequiredViewAsType(source, R.id.email_rl, "field 'mEmailRl'", RelativeLayout.class);
    target.mPwdEdt = Utils.findRequiredViewAsType(source, R.id.pwd_edt, "field 'mPwdEdt'", EditText.class);
    target.mPwdRl = Utils.findRequiredViewAsType(source, R.id.pwd_rl, "field 'mPwdRl'", RelativeLayout.class);
    // A view with a click handler is fetched untyped, cast separately into its field, then kept
    // and given a listener.
    view = Utils.findRequiredView(source, R.id.forget_pwd_tv, "field 'mForgetPwdTv' and method 'onClick'");
    target.mForgetPwdTv = Utils.castView(view, R.id.forget_pwd_tv, "field 'mForgetPwdTv'", TextView.class);
    view2131296625 = view;
    // DebouncingOnClickListener suppresses a repeated click that arrives in quick succession, so a
    // fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'mLoginBtn' and method 'onClick'");
    target.mLoginBtn = Utils.castView(view, R.id.login_btn, "field 'mLoginBtn'", TextView.class);
    view2131297035 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mNoAccountTv = Utils.findRequiredViewAsType(source, R.id.no_account_tv, "field 'mNoAccountTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.to_sign_up_btn, "field 'mToSignUpBtn' and method 'onClick'");
    target.mToSignUpBtn = Utils.castView(view, R.id.to_sign_up_btn, "field 'mToSignUpBtn'", TextView.class);
    view2131297537 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLoginMain = Utils.findRequiredViewAsType(source, R.id.login_main, "field 'mLoginMain'", RelativeLayout.class);
    target.mAddrUnderline = Utils.findRequiredView(source, R.id.addr_underline, "field 'mAddrUnderline'");
    target.mPwdUnderline = Utils.findRequiredView(source, R.id.pwd_underline, "field 'mPwdUnderline'");
    // Each tap on the welcome title goes to openLog, whose count needs five taps within two
    // seconds.
    view = Utils.findRequiredView(source, R.id.welcome, "field 'mWelcome' and method 'openLog'");
    target.mWelcome = Utils.castView(view, R.id.welcome, "field 'mWelcome'", TextView.class);
    view2131297688 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openLog();
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy_btn, "field 'mPrivacyBtn' and method 'toPrivacy'");
    target.mPrivacyBtn = Utils.castView(view, R.id.privacy_btn, "field 'mPrivacyBtn'", TextView.class);
    view2131297186 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPrivacy();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Login_activity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mErrorTipTv = null;
    target.mEmailEdt = null;
    target.mEmailRl = null;
    target.mPwdEdt = null;
    target.mPwdRl = null;
    target.mForgetPwdTv = null;
    target.mLoginBtn = null;
    target.mNoAccountTv = null;
    target.mToSignUpBtn = null;
    target.mLoginMain = null;
    target.mAddrUnderline = null;
    target.mPwdUnderline = null;
    target.mWelcome = null;
    target.mPrivacyBtn = null;

    // Listeners are removed from the kept views before the references are dropped, so those views
    // no longer call into the activity.
    view2131296625.setOnClickListener(null);
    view2131296625 = null;
    view2131297035.setOnClickListener(null);
    view2131297035 = null;
    view2131297537.setOnClickListener(null);
    view2131297537 = null;
    view2131297688.setOnClickListener(null);
    view2131297688 = null;
    view2131297186.setOnClickListener(null);
    view2131297186 = null;
  }
}
