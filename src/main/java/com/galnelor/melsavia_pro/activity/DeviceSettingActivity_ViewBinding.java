/*
 * Binds views of a DeviceSettingActivity to its fields and wires click handling in the ButterKnife
 * Unbinder pattern. The constructor looks up each view by id under a source view, casts it to the
 * field's type and stores it on the target. Seven of the views also get a debouncing listener that
 * forwards to target.onClick, and are kept in fields here so that unbind can detach them. unbind
 * clears every target field and listener, and it may run only once.
 */
package com.galnelor.melsavia_pro.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.view.SelectinfoView;
import com.galnelor.melsavia_pro.widgets.SwitchItme;
import com.galnelor.melsavia_pro.widgets.TimeIntervalView;
import com.galnelor.melsavia_pro.widgets.flowlayout.TagFlowLayout;

public class DeviceSettingActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets this to null, which is how a second unbind call is detected.
   */
  private DeviceSettingActivity target;

  /**
   * These views are kept only so that unbind can remove the click listeners set in the
   * constructor. The target fields hold the same view objects.
   */
  private View vibrationView;
  private View settingsI6hrLanguageView;
  private View timeFormatView;
  private View dateFormatView;
  private View unitOfMeasurementView;
  private View temperatureSwitchView;
  private View backgroundColorView;

  /**
   * Uses the window's decor view as the lookup root, so every id must already be in the activity's
   * window hierarchy; call this after setContentView.
   */
  @UiThread
  public DeviceSettingActivity_ViewBinding(DeviceSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceSettingActivity_ViewBinding(final DeviceSettingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.vibration, "field 'mVibration' and method 'onClick'");
    target.mVibration = Utils.castView(view, R.id.vibration, "field 'mVibration'", SelectinfoView.class);
    vibrationView = view;
    // DebouncingOnClickListener drops a click that arrives while a previous one is still being
    // handled, so quick double taps reach onClick once. All seven clickable rows share
    // target.onClick, which receives the tapped view p0 to tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_i6hr_language, "field 'mSettingsI6hrLanguage' and method 'onClick'");
    target.mSettingsI6hrLanguage = Utils.castView(view, R.id.settings_i6hr_language, "field 'mSettingsI6hrLanguage'", SelectinfoView.class);
    settingsI6hrLanguageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.time_format, "field 'mTimeFormat' and method 'onClick'");
    target.mTimeFormat = Utils.castView(view, R.id.time_format, "field 'mTimeFormat'", SelectinfoView.class);
    timeFormatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.date_format, "field 'mDateFormat' and method 'onClick'");
    target.mDateFormat = Utils.castView(view, R.id.date_format, "field 'mDateFormat'", SelectinfoView.class);
    dateFormatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.unit_of_measurement, "field 'mUnitOfMeasurement' and method 'onClick'");
    target.mUnitOfMeasurement = Utils.castView(view, R.id.unit_of_measurement, "field 'mUnitOfMeasurement'", SelectinfoView.class);
    unitOfMeasurementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.temperature_switch, "field 'mTemperatureSwitch' and method 'onClick'");
    target.mTemperatureSwitch = Utils.castView(view, R.id.temperature_switch, "field 'mTemperatureSwitch'", SelectinfoView.class);
    temperatureSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These two switch rows are bound as fields only, and no listener is attached to them here.
    target.mAutoSleep = Utils.findRequiredViewAsType(source, R.id.auto_sleep, "field 'mAutoSleep'", SwitchItme.class);
    target.mGestures = Utils.findRequiredViewAsType(source, R.id.gestures, "field 'mGestures'", SwitchItme.class);
    view = Utils.findRequiredView(source, R.id.background_color, "field 'mBackgroundColor' and method 'onClick'");
    target.mBackgroundColor = Utils.castView(view, R.id.background_color, "field 'mBackgroundColor'", SelectinfoView.class);
    backgroundColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining views are bound the same way, without click handling. A missing or wrongly
    // typed one still aborts binding partway, leaving earlier fields set.
    target.mBackLight = Utils.findRequiredViewAsType(source, R.id.back_light, "field 'mBackLight'", SelectinfoView.class);
    target.mBreathLight = Utils.findRequiredViewAsType(source, R.id.breath_light, "field 'mBreathLight'", SwitchItme.class);
    target.mFirmwearUpgrade = Utils.findRequiredViewAsType(source, R.id.firmwear_upgrade, "field 'mFirmwearUpgrade'", SelectinfoView.class);
    target.mTotalScrl = Utils.findRequiredViewAsType(source, R.id.total_scrl, "field 'mTotalScrl'", ScrollView.class);
    target.mTimeIntervalPicker = Utils.findRequiredViewAsType(source, R.id.time_interval_picker, "field 'mTimeIntervalPicker'", TimeIntervalView.class);
    target.mAutoHr = Utils.findRequiredViewAsType(source, R.id.auto_hr, "field 'mAutoHr'", SwitchItme.class);
    target.mTimePeriod = Utils.findRequiredViewAsType(source, R.id.time_period, "field 'mTimePeriod'", SelectinfoView.class);
    target.mTimeIntervalPickerForGs = Utils.findRequiredViewAsType(source, R.id.time_interval_picker_for_gs, "field 'mTimeIntervalPickerForGs'", TimeIntervalView.class);
    target.mHeartRateGuide = Utils.findRequiredViewAsType(source, R.id.heart_rate_guide, "field 'mHeartRateGuide'", SwitchItme.class);
    target.mSetRemindZone = Utils.findRequiredViewAsType(source, R.id.set_remind_zone, "field 'mSetRemindZone'", SelectinfoView.class);
    target.mTagLayout = Utils.findRequiredViewAsType(source, R.id.tag_layout, "field 'mTagLayout'", TagFlowLayout.class);
    target.mHeartGuideTip = Utils.findRequiredViewAsType(source, R.id.heart_guide_tip, "field 'mHeartGuideTip'", TextView.class);
    target.mHeartRateIntervalPicker = Utils.findRequiredViewAsType(source, R.id.heart_rate_interval_picker, "field 'mHeartRateIntervalPicker'", TimeIntervalView.class);
    target.mSmartTrack = Utils.findRequiredViewAsType(source, R.id.smart_track, "field 'mSmartTrack'", SwitchItme.class);
    target.wearingManner = Utils.findRequiredViewAsType(source, R.id.wearing_manner, "field 'wearingManner'", SelectinfoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied into a local and the field is nulled before anything is cleared, so a
    // second unbind throws instead of clearing again.
    DeviceSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field set in the constructor, so the activity keeps no references to these views
    // after unbind; reading them later yields null.
    target.mVibration = null;
    target.mSettingsI6hrLanguage = null;
    target.mTimeFormat = null;
    target.mDateFormat = null;
    target.mUnitOfMeasurement = null;
    target.mTemperatureSwitch = null;
    target.mAutoSleep = null;
    target.mGestures = null;
    target.mBackgroundColor = null;
    target.mBackLight = null;
    target.mBreathLight = null;
    target.mFirmwearUpgrade = null;
    target.mTotalScrl = null;
    target.mTimeIntervalPicker = null;
    target.mAutoHr = null;
    target.mTimePeriod = null;
    target.mTimeIntervalPickerForGs = null;
    target.mHeartRateGuide = null;
    target.mSetRemindZone = null;
    target.mTagLayout = null;
    target.mHeartGuideTip = null;
    target.mHeartRateIntervalPicker = null;
    target.mSmartTrack = null;
    target.wearingManner = null;

    // Each stored view has its listener removed and its reference dropped. This leaves the binding
    // holding no view and no activity.
    vibrationView.setOnClickListener(null);
    vibrationView = null;
    settingsI6hrLanguageView.setOnClickListener(null);
    settingsI6hrLanguageView = null;
    timeFormatView.setOnClickListener(null);
    timeFormatView = null;
    dateFormatView.setOnClickListener(null);
    dateFormatView = null;
    unitOfMeasurementView.setOnClickListener(null);
    unitOfMeasurementView = null;
    temperatureSwitchView.setOnClickListener(null);
    temperatureSwitchView = null;
    backgroundColorView.setOnClickListener(null);
    backgroundColorView = null;
  }
}
