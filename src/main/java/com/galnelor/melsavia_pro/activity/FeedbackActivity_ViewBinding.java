/*
 * Connects FeedbackActivity to its layout through ButterKnife. The constructor looks up four
 * required views, stores them in the activity's fields, and sends debounced clicks on
 * feed_instabug to showInstabug. unbind clears those fields and the click listener again.
 */
package com.galnelor.melsavia_pro.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.view.SelectinfoView;
import com.galnelor.melsavia_pro.widgets.ShSwitchView;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  private View feedInstabugView;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    // Uses the window's decor view as the root, so all ids are searched across the whole content,
    // which must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the text passed here is used in that error
    // message.
    view = Utils.findRequiredView(source, R.id.feed_instabug, "field 'feedInstabug' and method 'showInstabug'");
    target.feedInstabug = Utils.castView(view, R.id.feed_instabug, "field 'feedInstabug'", SelectinfoView.class);
    // Kept so unbind can remove the click listener later.
    feedInstabugView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showInstabug(p0);
      }
    });
    target.checkText = Utils.findRequiredViewAsType(source, R.id.check_text, "field 'checkText'", TextView.class);
    target.checkSwitchView = Utils.findRequiredViewAsType(source, R.id.check_switch_view, "field 'checkSwitchView'", ShSwitchView.class);
    target.feedBlueLog = Utils.findRequiredViewAsType(source, R.id.feed_blue_log, "field 'feedBlueLog'", SelectinfoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackActivity target = this.target;
    // A binding can be cleared only once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.feedInstabug = null;
    target.checkText = null;
    target.checkSwitchView = null;
    target.feedBlueLog = null;

    // Removing the listener drops the view's reference to the activity through the anonymous
    // class.
    feedInstabugView.setOnClickListener(null);
    feedInstabugView = null;
  }
}
