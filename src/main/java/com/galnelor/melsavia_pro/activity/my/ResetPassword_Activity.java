/*
 * Checks the three password fields in order and shows the first problem in an animated tip. Only
 * when all checks pass is the request posted through RetrofitUserUtil, and the result comes back
 * in onNetWorkEnd. newPass is a field because that callback needs the value to store on success.
 */
package com.galnelor.melsavia_pro.activity.my;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.activity.BaseActivity2;
import com.galnelor.melsavia_pro.activity.FindPwdPhoneActivity;
import com.galnelor.melsavia_pro.moldel.UserConfig;
import com.galnelor.melsavia_pro.moldel.retrofit_send.PasswordOldSend;
import com.galnelor.melsavia_pro.network.RetrofitUserUtil;
import com.galnelor.melsavia_pro.util.Utils;
import com.galnelor.melsavia_pro.widgets.MyEditTex;
import com.galnelor.melsavia_pro.widgets.TipTextView;
import com.galnelor.melsavia_pro.widgets.Toast;

import java.util.HashMap;

/**
 * Change password: the old one, then the new one twice. The server checks the old one; on success
 * the new one is kept for the next log in and the screen closes.
 */
public class ResetPassword_Activity extends BaseActivity2 implements RetrofitUserUtil.onWorkEndListener {

    private TipTextView mErrorTipTv;
    private MyEditTex mOldPwdEdt;
    private MyEditTex mNewPwdEdt;
    private MyEditTex mConfirmPwdEdt;
    /**
     * Set on every attempt, even a failing one; onNetWorkEnd stores it locally when the server
     * accepts the change.
     */
    private String newPass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        setTitleText(getString(R.string.account_change_password_title));
        setLeftBackTo();
        mErrorTipTv = (TipTextView) findViewById(R.id.error_tip_tv);
        mOldPwdEdt = (MyEditTex) findViewById(R.id.old_pwd_edt);
        mNewPwdEdt = (MyEditTex) findViewById(R.id.new_pwd_edt);
        mConfirmPwdEdt = (MyEditTex) findViewById(R.id.confirm_pwd_edt);
        // The tip starts shifted 45 dp up from its laid-out position.
        mErrorTipTv.setTranslationY(-Utils.dip2px(this, 45));
        mOldPwdEdt.setEdtHint(R.string.account_old_password_hint);
        mNewPwdEdt.setEdtHint(R.string.pass_word_hint_not_new);
        mConfirmPwdEdt.setEdtHint(R.string.account_confirm_password_hint);
        // The password variation masks the typed characters in all three fields.
        int password = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
        mOldPwdEdt.setEdtInputType(password);
        mNewPwdEdt.setEdtInputType(password);
        mConfirmPwdEdt.setEdtInputType(password);
        findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changePassword();
            }
        });
    }

    private void changePassword() {
        // Both values are trimmed, so leading and trailing spaces never count toward the length or
        // the match.
        String oldPass = mOldPwdEdt.getText().toString().trim();
        newPass = mNewPwdEdt.getText().toString().trim();
        // The checks run in this order and only the first failure is shown. For example, an empty
        // old password with a 4-character new one shows only the empty-password message.
        if (oldPass.isEmpty()) {
            mErrorTipTv.setText(R.string.empty_password);
        } else if (newPass.length() < 6) {
            mErrorTipTv.setText(R.string.email_password_length);
        } else if (newPass.length() > 18) {
            mErrorTipTv.setText(R.string.email_password_length_18_limit);
        } else if (!newPass.equals(mConfirmPwdEdt.getText().toString().trim())) {
            mErrorTipTv.setText(R.string.account_password_not_match);
        } else {
            PasswordOldSend send = new PasswordOldSend();
            send.setUid(UserConfig.getInstance().getNewUID());
            send.setOld_password(oldPass);
            send.setNew_password(newPass);
            HashMap<String, Object> map = new HashMap<>();
            map.put("body", send);
            // Returns before startAnim, so the tip animates only after a validation failure.
            new RetrofitUserUtil(this, this).postNetWork(4, map);
            return;
        }
        mErrorTipTv.startAnim();
    }

    @Override
    public void onNetWorkEnd(int result) {
        // Result 0 means success: the stored password is replaced and the screen closes.
        if (result == 0) {
            UserConfig.getInstance().setPassword(newPass);
            UserConfig.getInstance().save();
            Toast.makeText(this, R.string.account_password_reset, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // Any other result goes to the shared error display, with code 50003 paired with the
        // wrong-old-password message.
        FindPwdPhoneActivity.showError(mErrorTipTv, result, 50003, R.string.account_old_password_wrong);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the tip's animations when the activity is torn down.
        mErrorTipTv.cancelAnims();
    }
}
