/*
 * Binds HeartHistoryActivity's pager, two tab labels, indicator view and background layout into
 * its fields and sends clicks on both tabs to its onClick; unbind undoes both and may run only
 * once.
 */
package com.galnelor.melsavia_pro.history.heartdetails.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnelor.melsavia_pro.R;

public class HeartHistoryActivity_ViewBinding implements Unbinder {
  private HeartHistoryActivity target;

  /**
   * The two tab views, kept so unbind can remove their click listeners.
   */
  private View view2131296758;

  private View view2131296759;

  @UiThread
  public HeartHistoryActivity_ViewBinding(HeartHistoryActivity target) {
    // Searches the whole window by starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HeartHistoryActivity_ViewBinding(final HeartHistoryActivity target, View source) {
    this.target = target;

    View view;
    target.heartViewpager = Utils.findRequiredViewAsType(source, R.id.heart_viewpager, "field 'heartViewpager'", ViewPager.class);
    // Each tab is found once as a View, cast for the field, and given a listener that passes the
    // tapped view to onClick.
    view = Utils.findRequiredView(source, R.id.heart_tab1, "field 'heartTab1' and method 'onClick'");
    target.heartTab1 = Utils.castView(view, R.id.heart_tab1, "field 'heartTab1'", TextView.class);
    view2131296758 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.heart_tab2, "field 'heartTab2' and method 'onClick'");
    target.heartTab2 = Utils.castView(view, R.id.heart_tab2, "field 'heartTab2'", TextView.class);
    view2131296759 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound as a plain View with no cast, so any view type under this id is accepted.
    target.animationView = Utils.findRequiredView(source, R.id.animation_view, "field 'animationView'");
    target.heartLayoutBg = Utils.findRequiredViewAsType(source, R.id.heart_layout_bg, "field 'heartLayoutBg'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeartHistoryActivity target = this.target;
    // Clearing target first makes a repeated unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.heartViewpager = null;
    target.heartTab1 = null;
    target.heartTab2 = null;
    target.animationView = null;
    target.heartLayoutBg = null;

    // Removing the listeners drops their hold on the activity.
    view2131296758.setOnClickListener(null);
    view2131296758 = null;
    view2131296759.setOnClickListener(null);
    view2131296759 = null;
  }
}
