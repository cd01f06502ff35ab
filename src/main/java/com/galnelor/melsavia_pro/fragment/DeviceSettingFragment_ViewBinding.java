/*
 * Looks up DeviceSettingFragment's views inside a source view by resource id, stores each one in
 * the matching fragment field, and attaches click listeners that send four views to the fragment's
 * onClick and six to its toSet, each call passing the clicked view. The constructor does all of
 * the binding at once on the UI thread, and unbind reverses it by nulling every field it set and
 * detaching every listener it added. Views that get a listener are also kept in this object's own
 * fields, because unbind still needs them after the fragment's references are cleared. An instance
 * is single use: after unbind the target is null and a second unbind throws.
 */
package com.galnelor.melsavia_pro.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.GridLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.activity.TitleBar;

public class DeviceSettingFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the bound views; it is null once unbind has run, which is how a
   * repeated unbind is detected.
   */
  private DeviceSettingFragment target;

  /**
   * Each of the ten View fields below holds a view that was given a click listener, so unbind can
   * detach it; the listeners capture the fragment, so detaching them stops those views from
   * holding on to it.
   */
  private View toSetIvView;
  private View unbindBtnView;
  private View reconnectBtnView;
  private View addSprotRlView;
  private View cameraRlView;
  private View scheduleRlView;
  private View sedentaryRlView;
  private View msgPushRlView;
  private View unbindBottomBtnView;
  private View contactsRlView;

  @UiThread
  public DeviceSettingFragment_ViewBinding(final DeviceSettingFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class, and the quoted text names the field in that error.
    target.mSetFrgTitleBar = Utils.findRequiredViewAsType(source, R.id.set_frg_title_bar, "field 'mSetFrgTitleBar'", TitleBar.class);
    target.mBracelIv = Utils.findRequiredViewAsType(source, R.id.bracel_iv, "field 'mBracelIv'", ImageView.class);
    target.mBandNameTv = Utils.findRequiredViewAsType(source, R.id.band_name_tv, "field 'mBandNameTv'", TextView.class);
    target.mDotIv = Utils.findRequiredViewAsType(source, R.id.dot_iv, "field 'mDotIv'", ImageView.class);
    target.mConnectStateTv = Utils.findRequiredViewAsType(source, R.id.connect_state_tv, "field 'mConnectStateTv'", TextView.class);
    target.mBatteryIv = Utils.findRequiredViewAsType(source, R.id.battery_iv, "field 'mBatteryIv'", ImageView.class);
    target.mBatteryPercent = Utils.findRequiredViewAsType(source, R.id.battery_percent, "field 'mBatteryPercent'", TextView.class);
    // Views that also get a listener are found untyped first, so that one View can be cast for the
    // field, saved for unbind and given the listener; the quoted text names both the field and the
    // method.
    view = Utils.findRequiredView(source, R.id.to_set_iv, "field 'mToSetIv' and method 'onClick'");
    target.mToSetIv = Utils.castView(view, R.id.to_set_iv, "field 'mToSetIv'", ImageView.class);
    toSetIvView = view;
    // The debouncing listener ignores a click that arrives before the main thread re-enables
    // clicks after the previous one, so a quick double tap calls onClick once; the flag is shared
    // by all such listeners, so a tap on another view in that window is dropped too.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.unbind_btn, "field 'mUnbindBtn' and method 'onClick'");
    target.mUnbindBtn = Utils.castView(view, R.id.unbind_btn, "field 'mUnbindBtn'", TextView.class);
    unbindBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mCenterContentRl = Utils.findRequiredViewAsType(source, R.id.center_content_rl, "field 'mCenterContentRl'", RelativeLayout.class);
    // Both unbind buttons and the reconnect button go to the same onClick, and the clicked view is
    // all that handler receives to tell them apart.
    view = Utils.findRequiredView(source, R.id.reconnect_btn, "field 'mReconnectBtn' and method 'onClick'");
    target.mReconnectBtn = Utils.castView(view, R.id.reconnect_btn, "field 'mReconnectBtn'", TextView.class);
    reconnectBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here the setting rows call toSet instead of onClick, again passing only the clicked
    // view.
    view = Utils.findRequiredView(source, R.id.add_sprot_rl, "field 'mAddSprotRl' and method 'toSet'");
    target.mAddSprotRl = Utils.castView(view, R.id.add_sprot_rl, "field 'mAddSprotRl'", RelativeLayout.class);
    addSprotRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSet(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.camera_rl, "field 'mCameraRl' and method 'toSet'");
    target.mCameraRl = Utils.castView(view, R.id.camera_rl, "field 'mCameraRl'", RelativeLayout.class);
    cameraRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSet(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.schedule_rl, "field 'mScheduleRl' and method 'toSet'");
    target.mScheduleRl = Utils.castView(view, R.id.schedule_rl, "field 'mScheduleRl'", RelativeLayout.class);
    scheduleRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSet(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sedentary_rl, "field 'mSedentaryRl' and method 'toSet'");
    target.mSedentaryRl = Utils.castView(view, R.id.sedentary_rl, "field 'mSedentaryRl'", RelativeLayout.class);
    sedentaryRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSet(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.msg_push_rl, "field 'mMsgPushRl' and method 'toSet'");
    target.mMsgPushRl = Utils.castView(view, R.id.msg_push_rl, "field 'mMsgPushRl'", RelativeLayout.class);
    msgPushRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSet(p0);
      }
    });
    target.mSetLableRl = Utils.findRequiredViewAsType(source, R.id.set_lable_rl, "field 'mSetLableRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.unbind_bottom_btn, "field 'mUnbindBottomBtn' and method 'onClick'");
    target.mUnbindBottomBtn = Utils.castView(view, R.id.unbind_bottom_btn, "field 'mUnbindBottomBtn'", TextView.class);
    unbindBottomBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mUnderHeadRl = Utils.findRequiredViewAsType(source, R.id.under_head_rl, "field 'mUnderHeadRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.contacts_rl, "field 'mContactsRl' and method 'toSet'");
    target.mContactsRl = Utils.castView(view, R.id.contacts_rl, "field 'mContactsRl'", RelativeLayout.class);
    contactsRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSet(p0);
      }
    });
    // The remaining views are plain lookups with no listener, so unbind only nulls their fields.
    target.mGridLayout = Utils.findRequiredViewAsType(source, R.id.grid_layout, "field 'mGridLayout'", GridLayout.class);
    target.mFirstDevideTv = Utils.findRequiredViewAsType(source, R.id.first_devide_tv, "field 'mFirstDevideTv'", TextView.class);
    target.mSecondDevideTv = Utils.findRequiredViewAsType(source, R.id.second_devide_tv, "field 'mSecondDevideTv'", TextView.class);
    target.mDivideLineRl = Utils.findRequiredViewAsType(source, R.id.divide_line_rl, "field 'mDivideLineRl'", RelativeLayout.class);
    target.mTotalScrl = Utils.findRequiredViewAsType(source, R.id.total_scrl, "field 'mTotalScrl'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceSettingFragment target = this.target;
    // A second call finds target null and throws instead of touching views that were already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are, so even if a later step fails this binding already counts as
    // spent.
    this.target = null;

    // Nulling the fragment's fields lets the view hierarchy be released while the fragment itself
    // stays alive.
    target.mSetFrgTitleBar = null;
    target.mBracelIv = null;
    target.mBandNameTv = null;
    target.mDotIv = null;
    target.mConnectStateTv = null;
    target.mBatteryIv = null;
    target.mBatteryPercent = null;
    target.mToSetIv = null;
    target.mUnbindBtn = null;
    target.mCenterContentRl = null;
    target.mReconnectBtn = null;
    target.mAddSprotRl = null;
    target.mCameraRl = null;
    target.mScheduleRl = null;
    target.mSedentaryRl = null;
    target.mMsgPushRl = null;
    target.mSetLableRl = null;
    target.mUnbindBottomBtn = null;
    target.mUnderHeadRl = null;
    target.mContactsRl = null;
    target.mGridLayout = null;
    target.mFirstDevideTv = null;
    target.mSecondDevideTv = null;
    target.mDivideLineRl = null;
    target.mTotalScrl = null;

    // Each listener is detached before its saved view is dropped, since the saved field is this
    // object's only handle to that view.
    toSetIvView.setOnClickListener(null);
    toSetIvView = null;
    unbindBtnView.setOnClickListener(null);
    unbindBtnView = null;
    reconnectBtnView.setOnClickListener(null);
    reconnectBtnView = null;
    addSprotRlView.setOnClickListener(null);
    addSprotRlView = null;
    cameraRlView.setOnClickListener(null);
    cameraRlView = null;
    scheduleRlView.setOnClickListener(null);
    scheduleRlView = null;
    sedentaryRlView.setOnClickListener(null);
    sedentaryRlView = null;
    msgPushRlView.setOnClickListener(null);
    msgPushRlView = null;
    unbindBottomBtnView.setOnClickListener(null);
    unbindBottomBtnView = null;
    contactsRlView.setOnClickListener(null);
    contactsRlView = null;
  }
}
