/*
 * Binds HeartFragment's annotated view fields. The constructor looks up each id in the inflated
 * source view and assigns the typed view to the matching field. unbind clears the fields and this
 * binding's own reference, so it can run only once.
 */
package com.galnelor.melsavia_pro.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.history.view.HeartF151Layout;
import com.galnelor.melsavia_pro.history.view.RunHeart51View;
import com.galnelor.melsavia_pro.history.view.RunHeartChat;
import com.galnelor.melsavia_pro.view.MyTextView;

public class HeartFragment_ViewBinding implements Unbinder {
  private HeartFragment target;

  @UiThread
  public HeartFragment_ViewBinding(HeartFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type, and it
    // names the field from this string in the message.
    target.runHeartView = Utils.findRequiredViewAsType(source, R.id.run_heart_view, "field 'runHeartView'", RunHeartChat.class);
    target.detailsMiddenTxt1 = Utils.findRequiredViewAsType(source, R.id.details_midden_txt1, "field 'detailsMiddenTxt1'", MyTextView.class);
    target.detailsMiddenTxt2 = Utils.findRequiredViewAsType(source, R.id.details_midden_txt2, "field 'detailsMiddenTxt2'", MyTextView.class);
    target.detailsMiddenTxt3 = Utils.findRequiredViewAsType(source, R.id.details_midden_txt3, "field 'detailsMiddenTxt3'", MyTextView.class);
    target.runHeart51Chat = Utils.findRequiredViewAsType(source, R.id.run_heart51_chat, "field 'runHeart51Chat'", RunHeart51View.class);
    target.runHeart51Layout = Utils.findRequiredViewAsType(source, R.id.run_heart51_layout, "field 'runHeart51Layout'", HeartF151Layout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeartFragment target = this.target;
    // A second unbind call throws, so each binding is released once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the destroyed view tree; code that
    // reads them after unbind gets null.
    target.runHeartView = null;
    target.detailsMiddenTxt1 = null;
    target.detailsMiddenTxt2 = null;
    target.detailsMiddenTxt3 = null;
    target.runHeart51Chat = null;
    target.runHeart51Layout = null;
  }
}
