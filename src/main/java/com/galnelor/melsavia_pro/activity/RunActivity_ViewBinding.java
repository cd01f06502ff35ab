/*
 * Fills RunActivity's top tab bar, title bar and fragment container fields from the activity's
 * view tree and nulls them on unbind. The one-argument constructor searches the decor view, so the
 * content view must already be set. Each lookup throws when its id is missing or holds another
 * view type, and a second unbind throws.
 */
package com.galnelor.melsavia_pro.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.widgets.TopBar;

public class RunActivity_ViewBinding implements Unbinder {
  private RunActivity target;

  @UiThread
  public RunActivity_ViewBinding(RunActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RunActivity_ViewBinding(RunActivity target, View source) {
    this.target = target;

    target.mTopTab = Utils.findRequiredViewAsType(source, R.id.top_tab, "field 'mTopTab'", TopBar.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mFragmentsContainer = Utils.findRequiredViewAsType(source, R.id.run_fragments_container, "field 'mFragmentsContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RunActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopTab = null;
    target.mTitleBar = null;
    target.mFragmentsContainer = null;
  }
}
