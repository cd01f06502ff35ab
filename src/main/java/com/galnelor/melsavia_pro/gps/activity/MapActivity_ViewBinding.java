/*
 * Connects a MapActivity to its layout. Two image buttons are found, cast, stored in fields and
 * given click listeners that forward to the activity's onClick, and five more views are bound as
 * plain fields. unbind clears the fields and removes both listeners, which is why the two button
 * views are also kept in this object.
 */
package com.galnelor.melsavia_pro.gps.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.gps.view.GpsMainLayout;

public class MapActivity_ViewBinding implements Unbinder {
  private MapActivity target;

  /**
   * Kept only so unbind can detach the listener from this view.
   */
  private View view2131297052;

  private View view2131297053;

  @UiThread
  public MapActivity_ViewBinding(MapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MapActivity_ViewBinding(final MapActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView then castView splits the lookup from the type check, because the uncast
    // view is also needed for the listener.
    view = Utils.findRequiredView(source, R.id.map_out, "field 'mapOut' and method 'onClick'");
    target.mapOut = Utils.castView(view, R.id.map_out, "field 'mapOut'", ImageView.class);
    view2131297052 = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both buttons call the same onClick and pass the clicked view, so that method has to tell
        // them apart.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.map_reset, "field 'mapReset' and method 'onClick'");
    target.mapReset = Utils.castView(view, R.id.map_reset, "field 'mapReset'", ImageView.class);
    view2131297053 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mapMainLayout = Utils.findRequiredViewAsType(source, R.id.map_main_layout, "field 'mapMainLayout'", RelativeLayout.class);
    target.mapAllLayout = Utils.findRequiredViewAsType(source, R.id.map_all_layout, "field 'mapAllLayout'", RelativeLayout.class);
    target.mapMsgLayout = Utils.findRequiredViewAsType(source, R.id.map_msg_layout, "field 'mapMsgLayout'", GpsMainLayout.class);
    target.gpsStatues = Utils.findRequiredViewAsType(source, R.id.gps_statues, "field 'gpsStatues'", TextView.class);
    target.statuesImg = Utils.findRequiredViewAsType(source, R.id.gps_statues_img, "field 'statuesImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MapActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapOut = null;
    target.mapReset = null;
    target.mapMainLayout = null;
    target.mapAllLayout = null;
    target.mapMsgLayout = null;
    target.gpsStatues = null;
    target.statuesImg = null;

    // Removing the listeners stops the views from keeping a reference to the activity after
    // unbind.
    view2131297052.setOnClickListener(null);
    view2131297052 = null;
    view2131297053.setOnClickListener(null);
    view2131297053 = null;
  }
}
