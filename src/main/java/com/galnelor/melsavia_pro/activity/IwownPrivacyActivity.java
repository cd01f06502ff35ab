package com.galnelor.melsavia_pro.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.util.Constants;

public class IwownPrivacyActivity  extends BaseActivity2 {

    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.iwown_private_web);
        setTitleText(R.string.about_us_url);
        setLeftBackTo();
        mWebView = (WebView)findViewById(R.id.iwown_privae_view);
        // Loads the privacy page from the app's server with default WebView settings, so scripts
        // stay disabled.
        mWebView.loadUrl(Constants.PRIVACY_URL);
    }
}
