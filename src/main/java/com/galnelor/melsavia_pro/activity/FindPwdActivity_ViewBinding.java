/*
 * Butter Knife binding: the constructor looks up both views, casts them to ImagBtn in the
 * activity's fields and wires debouncing click listeners to target.onClick, and unbind reverses
 * each step. The one-argument constructor binds against the window's decor view, so it must run
 * after the activity's content view is set.
 */
package com.galnelor.melsavia_pro.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.widgets.ImagBtn;

/**
 * Binds FindPwdActivity's two recovery buttons; both clicks go to onClick(View).
 */
public class FindPwdActivity_ViewBinding implements Unbinder {
  private FindPwdActivity target;

  private View findPwdPhoneView;

  private View findPwdEmailView;

  @UiThread
  public FindPwdActivity_ViewBinding(FindPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindPwdActivity_ViewBinding(final FindPwdActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the quoted description if the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.find_pwd_phone, "field 'mFindPwdPhone' and method 'onClick'");
    target.mFindPwdPhone = Utils.castView(view, R.id.find_pwd_phone, "field 'mFindPwdPhone'", ImagBtn.class);
    findPwdPhoneView = view;
    // DebouncingOnClickListener ignores a second click arriving before the first one's handling is
    // done, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.find_pwd_email, "field 'mFindPwdEmail' and method 'onClick'");
    target.mFindPwdEmail = Utils.castView(view, R.id.find_pwd_email, "field 'mFindPwdEmail'", ImagBtn.class);
    findPwdEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FindPwdActivity target = this.target;
    // A second unbind fails with an exception instead of clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFindPwdPhone = null;
    target.mFindPwdEmail = null;

    // The listeners are removed so the views no longer hold references to the activity.
    findPwdPhoneView.setOnClickListener(null);
    findPwdPhoneView = null;
    findPwdEmailView.setOnClickListener(null);
    findPwdEmailView = null;
  }
}
