/*
 * Wires the views of BleSearchAndConnectActivity into its fields and routes clicks on three
 * buttons to searchAgain, connectAgain and onClick. The constructor looks each view up by id in a
 * source view, which defaults to the activity's decor view. It keeps the three clickable views so
 * that unbind can detach their listeners. unbind nulls every bound field in the activity and may
 * be called only once per binding.
 */
package com.galnelor.melsavia_pro.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnelor.melsavia_pro.R;

public class BleSearchAndConnectActivity_ViewBinding implements Unbinder {
  private BleSearchAndConnectActivity target;

  /**
   * view2131296306, view2131296471 and view2131297292 hold the clickable views for again_btn,
   * connect_again_btn and search_again_when_searching. They are kept only so unbind can remove
   * their listeners.
   */
  private View view2131296306;

  private View view2131296471;

  private View view2131297292;

  @UiThread
  public BleSearchAndConnectActivity_ViewBinding(BleSearchAndConnectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required. A missing id fails with an exception whose message names the field
   * and, for clickable views, the bound method, as given in the string passed to each call.
   */
  @UiThread
  public BleSearchAndConnectActivity_ViewBinding(final BleSearchAndConnectActivity target,
      View source) {
    this.target = target;

    View view;
    target.mLoadingIv = Utils.findRequiredViewAsType(source, R.id.loading_iv, "field 'mLoadingIv'", ImageView.class);
    target.mLoadingTv = Utils.findRequiredViewAsType(source, R.id.loading_tv, "field 'mLoadingTv'", TextView.class);
    target.mLoadingRl = Utils.findRequiredViewAsType(source, R.id.loading_rl, "field 'mLoadingRl'", RelativeLayout.class);
    target.mCompleteIv = Utils.findRequiredViewAsType(source, R.id.complete_iv, "field 'mCompleteIv'", ImageView.class);
    target.mSearchResultLv = Utils.findRequiredViewAsType(source, R.id.search_result_lv, "field 'mSearchResultLv'", ListView.class);
    target.mSearchCompleteLl = Utils.findRequiredViewAsType(source, R.id.search_complete_ll, "field 'mSearchCompleteLl'", RelativeLayout.class);
    target.mNoSearchIv = Utils.findRequiredViewAsType(source, R.id.no_search_iv, "field 'mNoSearchIv'", ImageView.class);
    target.mResultTv = Utils.findRequiredViewAsType(source, R.id.result_tv, "field 'mResultTv'", TextView.class);
    target.mTipTv = Utils.findRequiredViewAsType(source, R.id.tip_tv, "field 'mTipTv'", TextView.class);
    target.mTopRl = Utils.findRequiredViewAsType(source, R.id.top_rl, "field 'mTopRl'", RelativeLayout.class);
    target.mNoSearchRl = Utils.findRequiredViewAsType(source, R.id.no_search_rl, "field 'mNoSearchRl'", RelativeLayout.class);
    // findRequiredView fetches the view untyped so it can be stored for the listener, then cast to
    // TextView for the field.
    view = Utils.findRequiredView(source, R.id.again_btn, "field 'mAgainBtn' and method 'searchAgain'");
    target.mAgainBtn = Utils.castView(view, R.id.again_btn, "field 'mAgainBtn'", TextView.class);
    view2131296306 = view;
    // The debouncing listener drops further clicks that arrive in quick succession, so a double
    // tap calls searchAgain once. The other two buttons behave the same way.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchAgain();
      }
    });
    view = Utils.findRequiredView(source, R.id.connect_again_btn, "field 'mConnectAgainBtn' and method 'connectAgain'");
    target.mConnectAgainBtn = Utils.castView(view, R.id.connect_again_btn, "field 'mConnectAgainBtn'", TextView.class);
    view2131296471 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.connectAgain();
      }
    });
    view = Utils.findRequiredView(source, R.id.search_again_when_searching, "field 'mSearchAgainWhenSearching' and method 'onClick'");
    target.mSearchAgainWhenSearching = Utils.castView(view, R.id.search_again_when_searching, "field 'mSearchAgainWhenSearching'", TextView.class);
    view2131297292 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    // The remaining fields need no listener and are bound by type only.
    target.mDevListLl = Utils.findRequiredViewAsType(source, R.id.dev_list_ll, "field 'mDevListLl'", LinearLayout.class);
    target.lvDeviceType = Utils.findRequiredViewAsType(source, R.id.lv_device_type_register, "field 'lvDeviceType'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BleSearchAndConnectActivity target = this.target;
    // A second unbind throws, and clearing target first stops the binding from keeping the
    // activity reachable.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoadingIv = null;
    target.mLoadingTv = null;
    target.mLoadingRl = null;
    target.mCompleteIv = null;
    target.mSearchResultLv = null;
    target.mSearchCompleteLl = null;
    target.mNoSearchIv = null;
    target.mResultTv = null;
    target.mTipTv = null;
    target.mTopRl = null;
    target.mNoSearchRl = null;
    target.mAgainBtn = null;
    target.mConnectAgainBtn = null;
    target.mSearchAgainWhenSearching = null;
    target.mDevListLl = null;
    target.lvDeviceType = null;

    // Removing the listeners matters because each anonymous listener captures target, so nulling
    // the fields alone would leave the views holding it.
    view2131296306.setOnClickListener(null);
    view2131296306 = null;
    view2131296471.setOnClickListener(null);
    view2131296471 = null;
    view2131297292.setOnClickListener(null);
    view2131297292 = null;
  }
}
