/*
 * Connects S2BleSettingFragment's annotated fields to views in the inflated layout and routes
 * clicks on five of them to the fragment's onClick. The constructor looks up each view by id and
 * fails with a message naming the field when a required view is missing or of the wrong type. The
 * five clickable views are also kept in fields of their own so unbind can detach their listeners.
 * unbind may run once: it nulls the fragment's fields and listeners, and a second call throws
 * IllegalStateException.
 */
package com.galnelor.melsavia_pro.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.activity.TitleBar;
import com.galnelor.melsavia_pro.view.SelectImageInfoView;

public class S2BleSettingFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; a null value marks the bindings as cleared.
     */
    private S2BleSettingFragment target;

    /**
     * The five clickable views, held only so unbind can remove their listeners.
     */
    private View view2131297180;
    private View view2131297314;
    private View view2131296773;
    private View view2131297226;
    private View view2131297693;

    @UiThread
    public S2BleSettingFragment_ViewBinding(final S2BleSettingFragment target, View source) {
        this.target = target;

        View view;
        // Throws with the given description when the id is not found or the view is not a
        // TitleBar.
        target.mSetFrgTitleBar = Utils.findRequiredViewAsType(source, R.id.set_frg_title_bar, "field 'mSetFrgTitleBar'", TitleBar.class);
        // Lookup and cast are separate here so the untyped view can also be stored for listener
        // removal.
        view = Utils.findRequiredView(source, R.id.place_on_file_data, "field 'placeOnFileData' and method 'onClick'");
        target.placeOnFileData = Utils.castView(view, R.id.place_on_file_data, "field 'placeOnFileData'", SelectImageInfoView.class);
        view2131297180 = view;
        // The debouncing listener ignores clicks until the re-enable posted by an accepted click
        // has run on the main looper, so a fast double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.select_the_user_data, "field 'selectTheUserData' and method 'onClick'");
        target.selectTheUserData = Utils.castView(view, R.id.select_the_user_data, "field 'selectTheUserData'", SelectImageInfoView.class);
        view2131297314 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.help_wifi_s2, "field 'helpWifiS2' and method 'onClick'");
        target.helpWifiS2 = Utils.castView(view, R.id.help_wifi_s2, "field 'helpWifiS2'", SelectImageInfoView.class);
        view2131296773 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.reconnect_btn, "field 'mReconnectBtn' and method 'onClick'");
        target.mReconnectBtn = Utils.castView(view, R.id.reconnect_btn, "field 'mReconnectBtn'", TextView.class);
        view2131297226 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.wifi_scale_unbind, "field 'wifiScaleUnbind' and method 'onClick'");
        target.wifiScaleUnbind = Utils.castView(view, R.id.wifi_scale_unbind, "field 'wifiScaleUnbind'", TextView.class);
        view2131297693 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The remaining views have no click handler and are only looked up and cast.
        target.mBandNameTv = Utils.findRequiredViewAsType(source, R.id.band_name_tv, "field 'mBandNameTv'", TextView.class);
        target.mDotIv = Utils.findRequiredViewAsType(source, R.id.dot_iv, "field 'mDotIv'", ImageView.class);
        target.mConnectStateTv = Utils.findRequiredViewAsType(source, R.id.connect_state_tv, "field 'mConnectStateTv'", TextView.class);
        target.mBatteryIv = Utils.findRequiredViewAsType(source, R.id.battery_iv, "field 'mBatteryIv'", ImageView.class);
        target.mBatteryPercent = Utils.findRequiredViewAsType(source, R.id.battery_percent, "field 'mBatteryPercent'", TextView.class);
        target.mToSetIv = Utils.findRequiredViewAsType(source, R.id.to_set_iv, "field 'mToSetIv'", ImageView.class);
        target.unbindBtn = Utils.findRequiredViewAsType(source, R.id.unbind_btn, "field 'unbindBtn'", TextView.class);
        target.mBracelIv = Utils.findRequiredViewAsType(source, R.id.bracel_iv, "field 'mBracelIv'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied locally so the field can be cleared before the fragment's fields are nulled.
        S2BleSettingFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSetFrgTitleBar = null;
        target.placeOnFileData = null;
        target.selectTheUserData = null;
        target.helpWifiS2 = null;
        target.mReconnectBtn = null;
        target.wifiScaleUnbind = null;
        target.mBandNameTv = null;
        target.mDotIv = null;
        target.mConnectStateTv = null;
        target.mBatteryIv = null;
        target.mBatteryPercent = null;
        target.mToSetIv = null;
        target.unbindBtn = null;
        target.mBracelIv = null;

        // Detaching the listeners removes the views' path back to the fragment through the
        // anonymous click listeners.
        view2131297180.setOnClickListener(null);
        view2131297180 = null;
        view2131297314.setOnClickListener(null);
        view2131297314 = null;
        view2131296773.setOnClickListener(null);
        view2131296773 = null;
        view2131297226.setOnClickListener(null);
        view2131297226 = null;
        view2131297693.setOnClickListener(null);
        view2131297693 = null;
    }
}
