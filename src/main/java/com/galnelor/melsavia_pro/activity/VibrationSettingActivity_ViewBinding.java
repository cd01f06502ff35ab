/*
 * Wires VibrationSettingActivity to its layout. The constructor finds each required view by id and
 * stores it in an activity field. The twelve SelectinfoView rows also get a debouncing click
 * listener that forwards to the activity's single onClick, while the six LinearLayout containers
 * are only looked up and assigned. The private View fields keep each clickable row so that unbind
 * can later detach its listener. unbind may run once after construction; it nulls every activity
 * field and removes every listener.
 */
package com.galnelor.melsavia_pro.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.view.SelectinfoView;

public class VibrationSettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null as its already-cleared marker.
   */
  private VibrationSettingActivity target;

  /**
   * Each of these twelve fields holds one clickable row only so that unbind can call
   * setOnClickListener(null) on it; nothing else reads them.
   */
  private View view2131297327;

  private View view2131297328;

  private View view2131297325;

  private View view2131297326;

  private View view2131297329;

  private View view2131297330;

  private View view2131297335;

  private View view2131297336;

  private View view2131297331;

  private View view2131297332;

  private View view2131296739;

  private View view2131296740;

  @UiThread
  public VibrationSettingActivity_ViewBinding(VibrationSettingActivity target) {
    // The window's decor view becomes the search root, so the activity's content view must already
    // be set or every required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VibrationSettingActivity_ViewBinding(final VibrationSettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, quoting this description, if the id is absent
    // under source, and castView likewise throws if the view found is not a SelectinfoView, so a
    // layout missing any row fails here at bind time.
    view = Utils.findRequiredView(source, R.id.setting_phone_shake_mode, "field 'settingPhoneShakeMode' and method 'onClick'");
    target.settingPhoneShakeMode = Utils.castView(view, R.id.setting_phone_shake_mode, "field 'settingPhoneShakeMode'", SelectinfoView.class);
    // The row is saved before the local view variable is reused for the next row; without it
    // unbind could not reach this view to remove its listener.
    view2131297327 = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a quick double tap reaches onClick
    // once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every row forwards to the same target.onClick with the tapped view as its argument, so
        // onClick must tell the twelve rows apart from that argument.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_phone_shake_num, "field 'settingPhoneShakeNum' and method 'onClick'");
    target.settingPhoneShakeNum = Utils.castView(view, R.id.setting_phone_shake_num, "field 'settingPhoneShakeNum'", SelectinfoView.class);
    view2131297328 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_clock_shake_mode, "field 'settingClockShakeMode' and method 'onClick'");
    target.settingClockShakeMode = Utils.castView(view, R.id.setting_clock_shake_mode, "field 'settingClockShakeMode'", SelectinfoView.class);
    view2131297325 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_clock_shake_num, "field 'settingClockShakeNum' and method 'onClick'");
    target.settingClockShakeNum = Utils.castView(view, R.id.setting_clock_shake_num, "field 'settingClockShakeNum'", SelectinfoView.class);
    view2131297326 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_schedule_shake_mode, "field 'settingScheduleShakeMode' and method 'onClick'");
    target.settingScheduleShakeMode = Utils.castView(view, R.id.setting_schedule_shake_mode, "field 'settingScheduleShakeMode'", SelectinfoView.class);
    view2131297329 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_schedule_shake_num, "field 'settingScheduleShakeNum' and method 'onClick'");
    target.settingScheduleShakeNum = Utils.castView(view, R.id.setting_schedule_shake_num, "field 'settingScheduleShakeNum'", SelectinfoView.class);
    view2131297330 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_sms_shake_mode, "field 'settingSmsShakeMode' and method 'onClick'");
    target.settingSmsShakeMode = Utils.castView(view, R.id.setting_sms_shake_mode, "field 'settingSmsShakeMode'", SelectinfoView.class);
    view2131297335 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_sms_shake_num, "field 'settingSmsShakeNum' and method 'onClick'");
    target.settingSmsShakeNum = Utils.castView(view, R.id.setting_sms_shake_num, "field 'settingSmsShakeNum'", SelectinfoView.class);
    view2131297336 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_sedentary_shake_mode, "field 'settingSedentaryShakeMode' and method 'onClick'");
    target.settingSedentaryShakeMode = Utils.castView(view, R.id.setting_sedentary_shake_mode, "field 'settingSedentaryShakeMode'", SelectinfoView.class);
    view2131297331 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_sedentary_shake_num, "field 'settingSedentaryShakeNum' and method 'onClick'");
    target.settingSedentaryShakeNum = Utils.castView(view, R.id.setting_sedentary_shake_num, "field 'settingSedentaryShakeNum'", SelectinfoView.class);
    view2131297332 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The containers get no listener and no saved reference, so unbind only has to null their
    // activity fields.
    target.mCallLl = Utils.findRequiredViewAsType(source, R.id.call_ll, "field 'mCallLl'", LinearLayout.class);
    target.mClockLl = Utils.findRequiredViewAsType(source, R.id.clock_ll, "field 'mClockLl'", LinearLayout.class);
    target.mScheduleLl = Utils.findRequiredViewAsType(source, R.id.schedule_ll, "field 'mScheduleLl'", LinearLayout.class);
    target.mSedentaryLl = Utils.findRequiredViewAsType(source, R.id.sedentary_ll, "field 'mSedentaryLl'", LinearLayout.class);
    target.mMsgPushLl = Utils.findRequiredViewAsType(source, R.id.msg_push_ll, "field 'mMsgPushLl'", LinearLayout.class);
    // The heart-guide pair follows the same find, cast, save and listen steps as the rows above,
    // so both also appear in unbind's listener removal.
    view = Utils.findRequiredView(source, R.id.heart_guide_shake_mode, "field 'mHeartGuideShakeMode' and method 'onClick'");
    target.mHeartGuideShakeMode = Utils.castView(view, R.id.heart_guide_shake_mode, "field 'mHeartGuideShakeMode'", SelectinfoView.class);
    view2131296739 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.heart_guide_shake_num, "field 'mHeartGuideShakeNum' and method 'onClick'");
    target.mHeartGuideShakeNum = Utils.castView(view, R.id.heart_guide_shake_num, "field 'mHeartGuideShakeNum'", SelectinfoView.class);
    view2131296740 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mHeartGuideLl = Utils.findRequiredViewAsType(source, R.id.heart_guide_ll, "field 'mHeartGuideLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VibrationSettingActivity target = this.target;
    // A second unbind finds target null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the binding stops referencing the activity even
    // if a later step throws.
    this.target = null;

    // All eighteen bound fields are nulled; any activity code that touches them after unbind will
    // see null.
    target.settingPhoneShakeMode = null;
    target.settingPhoneShakeNum = null;
    target.settingClockShakeMode = null;
    target.settingClockShakeNum = null;
    target.settingScheduleShakeMode = null;
    target.settingScheduleShakeNum = null;
    target.settingSmsShakeMode = null;
    target.settingSmsShakeNum = null;
    target.settingSedentaryShakeMode = null;
    target.settingSedentaryShakeNum = null;
    target.mCallLl = null;
    target.mClockLl = null;
    target.mScheduleLl = null;
    target.mSedentaryLl = null;
    target.mMsgPushLl = null;
    target.mHeartGuideShakeMode = null;
    target.mHeartGuideShakeNum = null;
    target.mHeartGuideLl = null;

    // Each anonymous listener captures the activity through target, so removing it stops these
    // views from keeping the activity reachable; the saved reference is then dropped as well.
    view2131297327.setOnClickListener(null);
    view2131297327 = null;
    view2131297328.setOnClickListener(null);
    view2131297328 = null;
    view2131297325.setOnClickListener(null);
    view2131297325 = null;
    view2131297326.setOnClickListener(null);
    view2131297326 = null;
    view2131297329.setOnClickListener(null);
    view2131297329 = null;
    view2131297330.setOnClickListener(null);
    view2131297330 = null;
    view2131297335.setOnClickListener(null);
    view2131297335 = null;
    view2131297336.setOnClickListener(null);
    view2131297336 = null;
    view2131297331.setOnClickListener(null);
    view2131297331 = null;
    view2131297332.setOnClickListener(null);
    view2131297332 = null;
    view2131296739.setOnClickListener(null);
    view2131296739 = null;
    view2131296740.setOnClickListener(null);
    view2131296740 = null;
  }
}
