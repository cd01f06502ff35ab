/*
 * Connects AddSportActivity's two @BindView fields to their views in the layout, and clears them
 * again on unbind.
 */
package com.galnelor.melsavia_pro.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnelor.melsavia_pro.R;

public class AddSportActivity_ViewBinding implements Unbinder {
  private AddSportActivity target;

  /**
   * This form searches the activity's decor view, so it must run after setContentView.
   */
  @UiThread
  public AddSportActivity_ViewBinding(AddSportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddSportActivity_ViewBinding(AddSportActivity target, View source) {
    this.target = target;

    target.mSportsRcy = Utils.findRequiredViewAsType(source, R.id.sports_rcy, "field 'mSportsRcy'", RecyclerView.class);
    target.mAddSportTip = Utils.findRequiredViewAsType(source, R.id.add_sport_tip, "field 'mAddSportTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddSportActivity target = this.target;
    // A second unbind throws instead of passing silently. target is cleared before the fields, so
    // the binding holds no activity reference afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSportsRcy = null;
    target.mAddSportTip = null;
  }
}
