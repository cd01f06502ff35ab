/*
 * Shows the About screen: the app version, an underlined link text that opens the privacy screen
 * through UI.startPrivacy, and a hidden entry to DebugActivity. The hidden entry opens after the
 * image is tapped five times within two seconds of the first tap. The tap state is held in static
 * fields, so it is shared by every instance of this activity and is reset both by a background
 * timer and on a successful fifth tap.
 */
package com.galnelor.melsavia_pro.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.common.UI;
import com.galnelor.melsavia_pro.util.Util;

import java.util.Timer;
import java.util.TimerTask;

public class AboutUsActivity extends BaseActivity2 {
    private TextView version;
    private TextView url;
    private ImageView aboutImg;

    /**
     * These fields are static, so a tap count in progress survives the activity being recreated
     * until the timer or the fifth tap clears it.
     */
    private static int max_click_times = 5;
    private static boolean is_title_clicked = false;
    private static int click_title_times = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        ButterKnife.bind(this);
        initView();
        setTitleText(R.string.about_us_title);
        setLeftBackTo();
    }

    private void initView() {
        version = (TextView) findViewById(R.id.version_name);
        url = (TextView) findViewById(R.id.text_url);
        aboutImg = (ImageView)findViewById(R.id.about_img);

        // 给TextView添加下滑线
        url.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // The version string is formatted into a string resource, using Util.getClientVersionName.
        version.setText(getString(R.string.about_us_app_version, Util.getClientVersionName(this)));
        url.setAutoLinkMask(15);
        // Auto-linking plus LinkMovementMethod lets detected links in the text respond to touch,
        // alongside the click listener set below.
        url.setMovementMethod(LinkMovementMethod.getInstance());
        url.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UI.startPrivacy(AboutUsActivity.this);
            }
        });

        //调试入口
        aboutImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap opens a 2000 ms window with the count at 1; the timer then clears
                // the state whether or not five taps arrive.
                if (!is_title_clicked) {
                    is_title_clicked = true;
                    click_title_times = 1;
                    // Each window creates a new Timer, whose task runs on that timer's own
                    // background thread.
                    new Timer().schedule(new TimerTask() {
                        @Override
                        public void run() {
                            is_title_clicked = false;
                            click_title_times = 0;
                        }
                    }, 2000);
                }else {
                    click_title_times++;
                    // For example, taps two to five raise the count to 5, which opens
                    // DebugActivity and resets the state at once.
                    if (click_title_times == max_click_times) {
                        is_title_clicked = false;
                        click_title_times = 0;
                        startActivity(new Intent(AboutUsActivity.this, DebugActivity.class));
                    }
                }
            }
        });
    }
}
