/*
 * resetPassword trims both fields, checks them in order and either shows one error on the animated
 * tip or posts a PasswordPhoneSend through RetrofitUserUtil as request 3, with the body under the
 * key "body". The answer comes back in onNetWorkEnd, where 0 closes the screen and any other code
 * goes to the shared static showError. The tip starts shifted up by 45 dp, and onDestroy cancels
 * its animations.
 */
package com.galnelor.melsavia_pro.activity;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.moldel.retrofit_send.PasswordPhoneSend;
import com.galnelor.melsavia_pro.network.RetrofitUserUtil;
import com.galnelor.melsavia_pro.util.Utils;
import com.galnelor.melsavia_pro.widgets.MyEditTex;
import com.galnelor.melsavia_pro.widgets.TipTextView;
import com.galnelor.melsavia_pro.widgets.Toast;

import java.util.HashMap;

/**
 * Password recovery by phone: the phone number the account was registered with and a new
 * password of 6 to 18 characters. On success the screen closes.
 */
public class FindPwdPhoneActivity extends BaseActivity2 implements RetrofitUserUtil.onWorkEndListener {

    private TipTextView mErrorTipTv;
    private MyEditTex mPhoneEdt;
    private MyEditTex mPwdEdt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_pwd_phone);
        setTitleText(getString(R.string.findpwdactiviey_title));
        setLeftBackTo();
        mErrorTipTv = (TipTextView) findViewById(R.id.error_tip_tv);
        mPhoneEdt = (MyEditTex) findViewById(R.id.phone_edt);
        mPwdEdt = (MyEditTex) findViewById(R.id.pwd_edt);
        mErrorTipTv.setTranslationY(-Utils.dip2px(this, 45));
        mPhoneEdt.setEdtHint(R.string.phone_number_hint);
        mPwdEdt.setEdtHint(R.string.pass_word_hint_not_new);
        mPwdEdt.setEdtInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetPassword();
            }
        });
    }

    private void resetPassword() {
        String phone = mPhoneEdt.getText().toString().trim();
        String pass = mPwdEdt.getText().toString().trim();
        // Checks run in order and only the first failure is shown: an empty phone with a short
        // password reports just the phone.
        if (TextUtils.isEmpty(phone)) {
            mErrorTipTv.setText(R.string.empty_phone);
        } else if (pass.length() < 6) {
            mErrorTipTv.setText(R.string.email_password_length);
        } else if (pass.length() > 18) {
            mErrorTipTv.setText(R.string.email_password_length_18_limit);
        } else {
            PasswordPhoneSend send = new PasswordPhoneSend();
            send.setPhone(phone);
            send.setPassword(pass);
            HashMap<String, Object> map = new HashMap<>();
            map.put("body", send);
            new RetrofitUserUtil(this, this).postNetWork(3, map);
            // Returning skips the error animation below; the result arrives later in onNetWorkEnd.
            return;
        }
        mErrorTipTv.startAnim();
    }

    @Override
    public void onNetWorkEnd(int result) {
        if (result == 0) {
            Toast.makeText(this, R.string.account_password_reset, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // 50012 is the code this screen maps to the user-not-exist message.
        showError(mErrorTipTv, result, 50012, R.string.activity_user_not_exist);
    }

    /**
     * Shows a failed request on the tip: no network (11000), the message of the screen's own
     * code, or the code itself.
     */
    public static void showError(TipTextView tip, int result, int code, int message) {
        // 11000 is checked before the screen's code, so the network message wins even if a caller
        // passed 11000 as its own code.
        if (result == 11000) {
            tip.setText(R.string.message_network_error);
        } else if (result == code) {
            tip.setText(message);
        } else {
            // Any other result shows its number in the unknown-error text, e.g. 50013 here is
            // shown as "50013".
            tip.setText(tip.getContext().getString(R.string.unkown_error, "" + result));
        }
        tip.startAnim();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any running tip animation along with the screen.
        mErrorTipTv.cancelAnims();
    }
}
