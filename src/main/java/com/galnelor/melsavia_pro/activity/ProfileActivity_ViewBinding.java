/*
 * Fills ProfileActivity's step indicator and ViewPager fields from the activity's view tree and
 * nulls them again on unbind. The single-argument constructor searches the window's decor view, so
 * the content view has to be set before it runs, and a missing or wrongly typed view makes the
 * lookup throw.
 */
package com.galnelor.melsavia_pro.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.widgets.ProfileBottomIndicator;

/**
 * Binds ProfileActivity's step indicator and the pager holding the profile pages.
 */
public class ProfileActivity_ViewBinding implements Unbinder {
  private ProfileActivity target;

  @UiThread
  public ProfileActivity_ViewBinding(ProfileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfileActivity_ViewBinding(ProfileActivity target, View source) {
    this.target = target;

    target.mBottomIndicator = Utils.findRequiredViewAsType(source, R.id.bottom_indicator, "field 'mBottomIndicator'", ProfileBottomIndicator.class);
    target.mFragmentsContainer = Utils.findRequiredViewAsType(source, R.id.fragments_container, "field 'mFragmentsContainer'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileActivity target = this.target;
    // Only one unbind is allowed: target is nulled below, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBottomIndicator = null;
    target.mFragmentsContainer = null;
  }
}
