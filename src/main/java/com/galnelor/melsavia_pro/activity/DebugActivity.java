/*
 * Shows a debug screen with one switch that turns logging flags on or off. The switch starts from
 * the saved BLE flag. Each toggle sets two static flags in Constants.Debug and the BLE and app
 * flags in V3_userConfig to the same value, then saves the config.
 */
package com.galnelor.melsavia_pro.activity;

import android.content.Context;
import android.os.Bundle;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.moldel.version_3.userconfig.V3_userConfig;
import com.galnelor.melsavia_pro.util.Constants;
import com.galnelor.melsavia_pro.view.v3.ShSwitchViewLayout;
import com.galnelor.melsavia_pro.widgets.ShSwitchView;

public class DebugActivity extends BaseActivity2 {
    private Context mContext;
    private ShSwitchViewLayout switchBlelog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug);
        setTitleText("Debug");
        setLeftBackTo();
        mContext = this;
        switchBlelog = (ShSwitchViewLayout) findViewById(R.id.ble_log);
        // Only the BLE flag is read back, so the switch reflects that saved value even if the
        // stored app flag differs.
        switchBlelog.setCheckboxCheck(V3_userConfig.getInstance(mContext).isBleFlag());
        switchBlelog.setOnSwitchStateChangeListener(new ShSwitchView.OnSwitchStateChangeListener() {
            @Override
            public void onSwitchStateChange(boolean isOn) {
                // Both branches write the same four values, equal to isOn. The static fields
                // change behaviour in this process at once, while save(mContext) stores the
                // config.
                if (isOn) {
                    Constants.Debug.DEBUG = true;
                    Constants.Debug.flag = true;
                    V3_userConfig.getInstance(mContext).setBleFlag(true);
                    V3_userConfig.getInstance(mContext).setAppFlag(true);
                    V3_userConfig.getInstance(mContext).save(mContext);
                } else {
                    Constants.Debug.DEBUG = false;
                    Constants.Debug.flag = false;
                    V3_userConfig.getInstance(mContext).setBleFlag(false);
                    V3_userConfig.getInstance(mContext).setAppFlag(false);
                    V3_userConfig.getInstance(mContext).save(mContext);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
