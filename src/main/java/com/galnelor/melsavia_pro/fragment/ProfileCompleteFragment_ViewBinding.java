/*
 * Binds ProfileCompleteFragment's fields to the views in its layout and wires its click handlers.
 * Five views are both stored in a field and given a DebouncingOnClickListener. The gender, height,
 * weight and birthday rows forward to onClick(View), and the next button forwards to the
 * no-argument onClick. Each clicked view is also kept in a private field so that unbind can detach
 * its listener after clearing the fragment's fields.
 */
package com.galnelor.melsavia_pro.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.widgets.WithUnitText;

public class ProfileCompleteFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, and that null marks the binding as used up.
   */
  private ProfileCompleteFragment target;

  /**
   * These view fields are kept only so unbind can remove the listener from each clickable view.
   */
  private View view2131296636;

  private View view2131296768;

  private View view2131297663;

  private View view2131296348;

  private View view2131297104;

  @UiThread
  public ProfileCompleteFragment_ViewBinding(final ProfileCompleteFragment target, View source) {
    this.target = target;

    // view is reused for each clickable view: findRequiredView finds it, castView checks its
    // class, then the listener is attached.
    View view;
    target.mGenderTv = Utils.findRequiredViewAsType(source, R.id.gender_tv, "field 'mGenderTv'", WithUnitText.class);
    view = Utils.findRequiredView(source, R.id.gender, "field 'mGender' and method 'onClick'");
    target.mGender = Utils.castView(view, R.id.gender, "field 'mGender'", RelativeLayout.class);
    view2131296636 = view;
    // The debouncing listener ignores a click that follows another too closely and passes the
    // clicked view on, so onClick(View) can tell the four rows apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mFtUnitTv = Utils.findRequiredViewAsType(source, R.id.ft_unit_tv, "field 'mFtUnitTv'", WithUnitText.class);
    target.mInchUnitTv = Utils.findRequiredViewAsType(source, R.id.inch_unit_tv, "field 'mInchUnitTv'", WithUnitText.class);
    view = Utils.findRequiredView(source, R.id.height, "field 'mHeight' and method 'onClick'");
    target.mHeight = Utils.castView(view, R.id.height, "field 'mHeight'", RelativeLayout.class);
    view2131296768 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mWeightTv = Utils.findRequiredViewAsType(source, R.id.weight_tv, "field 'mWeightTv'", WithUnitText.class);
    view = Utils.findRequiredView(source, R.id.weight, "field 'mWeight' and method 'onClick'");
    target.mWeight = Utils.castView(view, R.id.weight, "field 'mWeight'", RelativeLayout.class);
    view2131297663 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mBirthdayTv = Utils.findRequiredViewAsType(source, R.id.birthday_tv, "field 'mBirthdayTv'", WithUnitText.class);
    view = Utils.findRequiredView(source, R.id.birthday, "field 'mBirthday' and method 'onClick'");
    target.mBirthday = Utils.castView(view, R.id.birthday, "field 'mBirthday'", RelativeLayout.class);
    view2131296348 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mComRl = Utils.findRequiredViewAsType(source, R.id.com_rl, "field 'mComRl'", RelativeLayout.class);
    // The next button calls the no-argument onClick, which saves, uploads and navigates.
    view = Utils.findRequiredView(source, R.id.next_btn, "field 'mNextBtn' and method 'onClick'");
    target.mNextBtn = Utils.castView(view, R.id.next_btn, "field 'mNextBtn'", TextView.class);
    view2131297104 = view;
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
    ProfileCompleteFragment target = this.target;
    // A second call to unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGenderTv = null;
    target.mGender = null;
    target.mFtUnitTv = null;
    target.mInchUnitTv = null;
    target.mHeight = null;
    target.mWeightTv = null;
    target.mWeight = null;
    target.mBirthdayTv = null;
    target.mBirthday = null;
    target.mComRl = null;
    target.mNextBtn = null;

    // Detaching the listeners stops later clicks from reaching the fragment through the final
    // target they captured, whose fields are now null.
    view2131296636.setOnClickListener(null);
    view2131296636 = null;
    view2131296768.setOnClickListener(null);
    view2131296768 = null;
    view2131297663.setOnClickListener(null);
    view2131297663 = null;
    view2131296348.setOnClickListener(null);
    view2131296348 = null;
    view2131297104.setOnClickListener(null);
    view2131297104 = null;
  }
}
