package com.galnelor.melsavia_pro.activity;

import android.app.Activity;
import android.os.Bundle;

import com.galnelor.melsavia_pro.common.UI;
import com.galnelor.melsavia_pro.moldel.version_3.userconfig.V3_userConfig;

/**
 * Launcher. A user who has logged in (or signed up) goes straight to the main screen; anyone else
 * sees the guide, which leads to log in or sign up.
 */
public class LoadingActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (V3_userConfig.getInstance(this).isLoginSuccess()) {
            UI.startMain(this, 0);
        } else {
            UI.startSplsh(this);
        }
        finish();
    }
}
