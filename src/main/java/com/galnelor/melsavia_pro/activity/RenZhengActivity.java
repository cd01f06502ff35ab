/*
 * Shows the activity_ren_zheng layout with a back control and the setting_title_rz title, and adds
 * no logic of its own.
 */
package com.galnelor.melsavia_pro.activity;

import android.os.Bundle;

import com.galnelor.melsavia_pro.R;

public class RenZhengActivity extends BaseActivity2 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ren_zheng);
        setLeftBackTo();
        setTitleText(getString(R.string.setting_title_rz));
    }
}
