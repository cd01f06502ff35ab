/*
 * Binds GpsRunActivity's title bar, fragment container and top tab to its fields by id. With no
 * root view given, the views are looked up under the window's decor view. findRequiredViewAsType
 * fails, naming the field, when a view is missing or has another type. unbind nulls the fields and
 * the target.
 */
package com.galnelor.melsavia_pro.gps.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.activity.TitleBar;
import com.galnelor.melsavia_pro.gps.view.GpsTopBar;

public class GpsRunActivity_ViewBinding implements Unbinder {
  private GpsRunActivity target;

  @UiThread
  public GpsRunActivity_ViewBinding(GpsRunActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GpsRunActivity_ViewBinding(GpsRunActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mFragmentsContainer = Utils.findRequiredViewAsType(source, R.id.run_fragments_container, "field 'mFragmentsContainer'", FrameLayout.class);
    target.mTopTab = Utils.findRequiredViewAsType(source, R.id.gps_top_tab, "field 'mTopTab'", GpsTopBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GpsRunActivity target = this.target;
    // Clearing target first means unbind works only once; a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mFragmentsContainer = null;
    target.mTopTab = null;
  }
}
