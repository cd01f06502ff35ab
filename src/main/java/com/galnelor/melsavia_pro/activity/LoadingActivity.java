package com.galnelor.melsavia_pro.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.galnelor.melsavia_pro.SQLiteTable.TB_ad_url;
import com.galnelor.melsavia_pro.common.UI;
import com.galnelor.melsavia_pro.moldel.version_3.userconfig.V3_userConfig;

import org.litepal.crud.DataSupport;

/**
 * Launcher. A user who has logged in (or signed up) goes straight to the main screen; anyone else
 * sees the guide, which leads to log in or sign up. A start-page advert that DownAdImgTask kept and
 * whose days include today is shown first, for AD_SHOW_MS.
 */
public class LoadingActivity extends Activity {
    private static final int AD_SHOW_MS = 3000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TB_ad_url ad = DataSupport.findFirst(TB_ad_url.class);
        long now = System.currentTimeMillis() / 1000;
        if (ad != null && ad.getStart_time() <= now && now < ad.getAdTime()) {
            ImageView image = new ImageView(this);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            setContentView(image);
            Glide.with(this).load(ad.getAdImgUrl()).into(image);
            image.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing()) start();
                }
            }, AD_SHOW_MS);
        } else {
            start();
        }
    }

    private void start() {
        if (V3_userConfig.getInstance(this).isLoginSuccess()) {
            UI.startMain(this, 0);
        } else {
            UI.startSplsh(this);
        }
        finish();
    }
}
