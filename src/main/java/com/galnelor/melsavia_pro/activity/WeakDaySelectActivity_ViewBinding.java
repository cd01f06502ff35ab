/*
 * Binds WeakDaySelectActivity's one required ListView, mBloodRecycler, searching the decor view or
 * a given root. unbind nulls that field and may run only once.
 */
package com.galnelor.melsavia_pro.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnelor.melsavia_pro.R;

public class WeakDaySelectActivity_ViewBinding implements Unbinder {
  private WeakDaySelectActivity target;

  @UiThread
  public WeakDaySelectActivity_ViewBinding(WeakDaySelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WeakDaySelectActivity_ViewBinding(WeakDaySelectActivity target, View source) {
    this.target = target;

    target.mBloodRecycler = Utils.findRequiredViewAsType(source, R.id.blood_recycler, "field 'mBloodRecycler'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeakDaySelectActivity target = this.target;
    // A null target marks an earlier unbind, so a repeat call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBloodRecycler = null;
  }
}
