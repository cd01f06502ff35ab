/*
 * A plain AppCompatActivity without BaseActivity2's title bar: Butter Knife fills the views, the
 * tip text is formatted with the value of V3_userConfig's getLastFwVersion, and each button
 * finishes the screen.
 */
package com.galnelor.melsavia_pro.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.moldel.version_3.userconfig.V3_userConfig;
import com.galnelor.melsavia_pro.util.BluetoothUtil;

/**
 * Shown once the band runs its new firmware (UI.startHardwareUpdateSuccessActivity). Yes connects
 * to the band again if the update dropped the link; no just closes.
 */
public class HardwareUpdateSuccessActivity extends AppCompatActivity {
    @BindView(R.id.iv_img)
    ImageView mIvImg;
    @BindView(R.id.tv_complete)
    TextView mTvComplete;
    @BindView(R.id.tv_complete_tip)
    TextView mTvCompleteTip;
    @BindView(R.id.placeHolder)
    View mPlaceHolder;
    @BindView(R.id.bt_yes)
    Button mBtYes;
    @BindView(R.id.bt_no)
    Button mBtNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hardware_update_success);
        // Must follow setContentView, because binding looks the ids up in the inflated layout.
        ButterKnife.bind(this);
        mTvComplete.setText(R.string.fw_update_complete);
        mTvCompleteTip.setText(getString(R.string.fw_update_complete_tip, V3_userConfig.getInstance(this).getLastFwVersion()));
        mBtYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked first so an existing link is not asked to connect again; the screen
                // closes either way without waiting for the connect result.
                if (!BluetoothUtil.isConnected()) {
                    BluetoothUtil.connect();
                }
                finish();
            }
        });
        mBtNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
