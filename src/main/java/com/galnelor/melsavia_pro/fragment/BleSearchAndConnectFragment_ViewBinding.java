/*
 * The constructor looks up each id in source, checks its type and stores the view on the
 * fragment's field; it throws, naming the field, when a view is missing or has another type. The
 * three buttons also get DebouncingOnClickListeners that forward to target.onClick. Their views
 * are kept here so that unbind can remove those listeners after it has nulled the fragment's
 * fields. unbind nulls every field it set and the target, and a second call throws.
 */
package com.galnelor.melsavia_pro.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.activity.TitleBar;

/**
 * Binds the search screen's views to the fragment's fields, and the three search and connect
 * buttons to its onClick. unbind() clears them.
 */
public class BleSearchAndConnectFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses that to refuse a second call.
   */
  private BleSearchAndConnectFragment target;

  /**
   * These three are kept because unbind nulls the fragment's fields before it removes the
   * listeners, and needs the views then.
   */
  private View searchAgainWhenSearchingView;

  private View connectAgainBtnView;

  private View againBtnView;

  /**
   * Must run on the main thread, since it touches views.
   */
  @UiThread
  public BleSearchAndConnectFragment_ViewBinding(final BleSearchAndConnectFragment target, View source) {
    this.target = target;

    // Reused for each clickable view between its lookup, cast and listener.
    View view;
    // Throws IllegalStateException with the quoted description if the id is missing from source or
    // the view is not a TitleBar.
    target.mBleFrgTitleBar = Utils.findRequiredViewAsType(source, R.id.ble_frg_title_bar, "field 'mBleFrgTitleBar'", TitleBar.class);
    target.mLoadingIv = Utils.findRequiredViewAsType(source, R.id.loading_iv, "field 'mLoadingIv'", ImageView.class);
    target.mTipTv = Utils.findRequiredViewAsType(source, R.id.tip_tv, "field 'mTipTv'", TextView.class);
    // Looked up untyped first, so the same view gets both the field and the listener; the message
    // names both for the error.
    view = Utils.findRequiredView(source, R.id.search_again_when_searching, "field 'mSearchAgainWhenSearching' and method 'onClick'");
    target.mSearchAgainWhenSearching = Utils.castView(view, R.id.search_again_when_searching, "field 'mSearchAgainWhenSearching'", TextView.class);
    searchAgainWhenSearchingView = view;
    // The debouncing listener ignores a second click that comes before the next main-loop pass, so
    // a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three buttons call one onClick and pass it the clicked view.
        target.onClick(p0);
      }
    });
    target.mResultTv = Utils.findRequiredViewAsType(source, R.id.result_tv, "field 'mResultTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.connect_again_btn, "field 'mConnectAgainBtn' and method 'onClick'");
    target.mConnectAgainBtn = Utils.castView(view, R.id.connect_again_btn, "field 'mConnectAgainBtn'", TextView.class);
    connectAgainBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mCompleteIv = Utils.findRequiredViewAsType(source, R.id.complete_iv, "field 'mCompleteIv'", ImageView.class);
    target.mTopRl = Utils.findRequiredViewAsType(source, R.id.top_rl, "field 'mTopRl'", RelativeLayout.class);
    target.mLoadingRl = Utils.findRequiredViewAsType(source, R.id.loading_rl, "field 'mLoadingRl'", RelativeLayout.class);
    target.mSearchResultLv = Utils.findRequiredViewAsType(source, R.id.search_result_lv, "field 'mSearchResultLv'", RecyclerView.class);
    target.mSearchCompleteLl = Utils.findRequiredViewAsType(source, R.id.search_complete_ll, "field 'mSearchCompleteLl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.again_btn, "field 'mAgainBtn' and method 'onClick'");
    target.mAgainBtn = Utils.castView(view, R.id.again_btn, "field 'mAgainBtn'", TextView.class);
    againBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mNoSearchIv = Utils.findRequiredViewAsType(source, R.id.no_search_iv, "field 'mNoSearchIv'", ImageView.class);
    target.mNoSearchRl = Utils.findRequiredViewAsType(source, R.id.no_search_rl, "field 'mNoSearchRl'", RelativeLayout.class);
    target.mLoadingTv = Utils.findRequiredViewAsType(source, R.id.loading_tv, "field 'mLoadingTv'", TextView.class);
    target.mIvRl = Utils.findRequiredViewAsType(source, R.id.iv_rl, "field 'mIvRl'", RelativeLayout.class);
    target.noSearchS1Txt = Utils.findRequiredViewAsType(source, R.id.search_s1, "field 'noSearchS1Txt'", TextView.class);
  }

  /**
   * Any subclass that overrides unbind must call this.
   */
  @Override
  @CallSuper
  public void unbind() {
    BleSearchAndConnectFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // With the fields nulled, the fragment no longer holds views whose layout is gone.
    target.mBleFrgTitleBar = null;
    target.mLoadingIv = null;
    target.mTipTv = null;
    target.mSearchAgainWhenSearching = null;
    target.mResultTv = null;
    target.mConnectAgainBtn = null;
    target.mCompleteIv = null;
    target.mTopRl = null;
    target.mLoadingRl = null;
    target.mSearchResultLv = null;
    target.mSearchCompleteLl = null;
    target.mAgainBtn = null;
    target.mNoSearchIv = null;
    target.mNoSearchRl = null;
    target.mLoadingTv = null;
    target.mIvRl = null;
    target.noSearchS1Txt = null;

    // The listeners hold the target, so they are removed to let the views drop the fragment.
    searchAgainWhenSearchingView.setOnClickListener(null);
    searchAgainWhenSearchingView = null;
    connectAgainBtnView.setOnClickListener(null);
    connectAgainBtnView = null;
    againBtnView.setOnClickListener(null);
    againBtnView = null;
  }
}
