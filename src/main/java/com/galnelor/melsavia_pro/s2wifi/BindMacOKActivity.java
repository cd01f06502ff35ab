package com.galnelor.melsavia_pro.s2wifi;

import android.os.Bundle;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.activity.BaseActivity2;

/**
 * Tells that the scale is now bound to the user's account (HttpRetrofitUtil.banS2MAc).
 */
public class BindMacOKActivity extends BaseActivity2 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_mac_ok);
        setLeftBackTo();
        setTitleText(getString(R.string.bind_mac_ok_title));
    }
}
