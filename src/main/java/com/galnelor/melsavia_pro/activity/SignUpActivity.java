/*
 * Collects an email, phone number and password, checks them when the button is tapped, sends a
 * registration request, and records the new account locally if it succeeds. ButterKnife binds the
 * views in onCreate. initView then styles the three inputs, and initEvent attaches text listeners
 * that toggle the button's selected look and reads the device location once. A tap runs
 * checkInfoWithUi, which copies the trimmed input into user, passOk and phone; registerEmail sends
 * those values, and onNetWorkEnd receives the result and reads the same fields to fill UserConfig,
 * V3_userConfig and a TB_UserProfile row. The mRegistering flag ignores further taps from the time
 * a request is sent until a failure resets it.
 */
package com.galnelor.melsavia_pro.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.SQLiteTable.TB_UserProfile;
import com.galnelor.melsavia_pro.common.UI;
import com.galnelor.melsavia_pro.moldel.UserConfig;
import com.galnelor.melsavia_pro.moldel.retrofit_send.RegisterSend;
import com.galnelor.melsavia_pro.moldel.version_3.userconfig.V3_userConfig;
import com.galnelor.melsavia_pro.network.RetrofitUserUtil;
import com.galnelor.melsavia_pro.task.v3_task.BackgroundThreadManager_upOrdown;
import com.galnelor.melsavia_pro.task.v3_task.UploadUserPhoneTask;
import com.galnelor.melsavia_pro.util.NewUtil;
import com.galnelor.melsavia_pro.util.Util;
import com.galnelor.melsavia_pro.util.Utils;
import com.galnelor.melsavia_pro.widgets.MyEditTex;
import com.galnelor.melsavia_pro.widgets.TipTextView;

import java.util.HashMap;

/**
 * Registers itself as the RetrofitUserUtil listener, so onNetWorkEnd receives the outcome of the
 * request started in registerEmail.
 */
public class SignUpActivity extends BaseActivity2 implements RetrofitUserUtil.onWorkEndListener {
    @BindView(R.id.error_tip_tv)
    TipTextView mErrorTipTv;
    @BindView(R.id.email_edt)
    MyEditTex mEmailEdt;
    @BindView(R.id.pwd_edt)
    MyEditTex mPwdEdt;
    @BindView(R.id.phone_edt)
    MyEditTex mPhoneEdt;
    @BindView(R.id.find_pwd_tip_tv)
    TextView mFindPwdTipTv;
    @BindView(R.id.sign_up_btn)
    TextView mSignUpBtn;
    /**
     * Trimmed input captured by checkInfoWithUi; kept in fields because onNetWorkEnd reads them
     * later rather than receiving them with the result.
     */
    String user;
    String passOk;
    String phone;
    /**
     * Read once in initEvent and handed to UploadUserPhoneTask only after a successful
     * registration.
     */
    private String location;
    /** True while a sign-up request is waiting for its response. */
    private boolean mRegistering;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        // Must run after setContentView so the bound fields resolve against the inflated layout;
        // initView and initEvent dereference them immediately.
        ButterKnife.bind(this);
        initView();
        initEvent();
    }

    private void initEvent() {
        // All three listeners follow one rule: a non-empty edit selects the button only when
        // checkOkBtnEnable finds every field filled, and clearing a field deselects it. The
        // selected state only changes the look; onClick validates whether or not the button is
        // selected.
        mEmailEdt.setOnTextChangedListener(new MyEditTex.OnTextChangedListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    if (checkOkBtnEnable()) {
                        mSignUpBtn.setSelected(true);
                    }
                } else {
                    mSignUpBtn.setSelected(false);
                }
            }
        });
        mPhoneEdt.setOnTextChangedListener(new MyEditTex.OnTextChangedListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    if (checkOkBtnEnable()) {
                        mSignUpBtn.setSelected(true);
                    }
                } else {
                    mSignUpBtn.setSelected(false);
                }
            }
        });
        mPwdEdt.setOnTextChangedListener(new MyEditTex.OnTextChangedListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    if (checkOkBtnEnable()) {
                        mSignUpBtn.setSelected(true);
                    }
                } else {
                    mSignUpBtn.setSelected(false);
                }
            }
        });
        location = NewUtil.getLocation(this);

    }

    private void initView() {
        setTitleText(getString(R.string.signup_activiey_title));
        setLeftBackTo();
        // Moves the tip up by 45 dp, converted to pixels by Utils.dip2px, before any error is
        // shown.
        mErrorTipTv.setTranslationY(-Utils.dip2px(this, 45));
        mSignUpBtn.setSelected(false);
        mEmailEdt.setEdtHint(R.string.email_address);
        mEmailEdt.setEdtHintColor(Color.parseColor("#B4B4B4"));
        mEmailEdt.setUderLineColorWhenChg(R.color.find_pwd_edt_underline_color_yes, R.color.find_pwd_edt_underline_color_no);
        mPhoneEdt.setEdtHint(R.string.phone_number_hint);
        mPhoneEdt.setEdtHintColor(Color.parseColor("#B4B4B4"));
        mPhoneEdt.setUderLineColorWhenChg(R.color.find_pwd_edt_underline_color_yes, R.color.find_pwd_edt_underline_color_no);
        mPwdEdt.setEdtHint(R.string.pass_word_hint_not_new);
        mPwdEdt.setEdtHintColor(Color.parseColor("#B4B4B4"));
        mPwdEdt.setUderLineColorWhenChg(R.color.find_pwd_edt_underline_color_yes, R.color.find_pwd_edt_underline_color_no);
        mPwdEdt.setRightImgVisible(true);
        // Combining the text class with the password variation masks the typed characters.
        mPwdEdt.setEdtInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }


    /**
     * Only checks that each field has content according to MyEditTex.isHasContent; format rules
     * live in checkInfoWithUi.
     */
    public boolean checkOkBtnEnable() {
        return mEmailEdt.isHasContent() && mPhoneEdt.isHasContent() && mPwdEdt.isHasContent();
    }

    @OnClick(R.id.sign_up_btn)
    public void onClick() {
        // Ignores taps while a request is pending, so a double tap cannot send a second
        // registration.
        if (mRegistering) {
            return;
        }
        boolean b = checkInfoWithUi();
        if (b) {
            mRegistering = true;
            registerEmail(user, passOk, phone);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        mErrorTipTv.cancelAnims();
    }

    /**
     * Checks run in a fixed order and stop at the first failure, which focuses that field and
     * animates its message. The email must be non-empty, pass Util.hasChinese and pass
     * Util.isEmail. The phone only has to be non-empty. The password must be non-empty, pass
     * Util.hasChinese and be 6 to 18 characters long. For example, "abc12" gets the 6-character
     * message and a 19-character password gets the 18-limit message.
     */
    private boolean checkInfoWithUi() {
        boolean checkOk = false;
        // Trimming means surrounding spaces are neither validated nor sent: " abc123 " becomes
        // "abc123" and passes the length check.
        user = mEmailEdt.getText().toString().trim();
        passOk = mPwdEdt.getText().toString().trim();
        phone = mPhoneEdt.getText().toString().trim();
        if (TextUtils.isEmpty(user)) {
            mEmailEdt.requestFocus();
            mErrorTipTv.setText(R.string.empty_username);
            mErrorTipTv.startAnim();
        } else if (Util.hasChinese(user)) {
            mEmailEdt.requestFocus();
            mErrorTipTv.setText(R.string.email_no_chinese);
            mErrorTipTv.startAnim();
        } else if (!Util.isEmail(user)) {
            mEmailEdt.requestFocus();
            mErrorTipTv.setText(R.string.email_error);
            mErrorTipTv.startAnim();
        } else if (TextUtils.isEmpty(phone)) {
            mPhoneEdt.requestFocus();
            mErrorTipTv.setText(R.string.empty_phone);
            mErrorTipTv.startAnim();
        } else if (TextUtils.isEmpty(passOk)) {
            mPwdEdt.requestFocus();
            mErrorTipTv.setText(R.string.empty_password);
            mErrorTipTv.startAnim();
        } else if (Util.hasChinese(passOk)) {
            mPwdEdt.requestFocus();
            mErrorTipTv.setText(R.string.password_no_chinese);
            mErrorTipTv.startAnim();
        } else if (passOk.length() < 6) {
            mPwdEdt.requestFocus();
            mErrorTipTv.setText(R.string.email_password_length);
            mErrorTipTv.startAnim();
        } else if (passOk.length() > 18) {
            mPwdEdt.requestFocus();
            mErrorTipTv.setText(R.string.email_password_length_18_limit);
            mErrorTipTv.startAnim();
        } else {
            checkOk = true;
        }
        return checkOk;
    }

    private void registerEmail(String account, String password, String phone) {
        RegisterSend info = new RegisterSend(account, password, phone,2);
        // RetrofitUserUtil.postNetWork expects the request object under the key "body"; the
        // outcome comes back through onNetWorkEnd.
        HashMap<String, Object> map = new HashMap<>();
        map.put("body", info);
        new RetrofitUserUtil(this, this).postNetWork(0, map);
    }

    @Override
    public void onNetWorkEnd(int result) {
        // Only result 0 is treated as success; any other value is an error code passed to
        // showErrorTip.
        if (result == 0) {
            // Clears the guide and device fields and stores the new credentials before saving, so
            // later screens start from a fresh account state.
            UserConfig.getInstance().setHasGuideDevFrg(false);
            UserConfig.getInstance().setGuideType(0);
            UserConfig.getInstance().setEmail(user);
            UserConfig.getInstance().setUserName(user);
            UserConfig.getInstance().setPassword(passOk);
            UserConfig.getInstance().setPhone(phone);
            UserConfig.getInstance().setDerviceAddress("");
            UserConfig.getInstance().setDerviceName("");
            UserConfig.getInstance().setUpGoal(false);
            UserConfig.getInstance().setResType(true);
            UserConfig.getInstance().save();

            V3_userConfig.getInstance(this).setLoginName(user);
            V3_userConfig.getInstance(this).setLoginSuccess(true);
            V3_userConfig.getInstance(this).save(this);

            V3_userConfig.getInstance(this).setFmInfoCanClear("");
            V3_userConfig.getInstance(this).save(this);

            TB_UserProfile profile = new TB_UserProfile();
            // The profile row takes its uid from UserConfig.getNewUID, read after the config save
            // above.
            profile.setUid(UserConfig.getInstance().getNewUID());
            profile.setNickname(user);
            profile.save();

            V3_userConfig.getInstance().setGuideFlag(false);
            V3_userConfig.getInstance().save(this);

            UserConfig.getInstance().setApp_version(Util.getClientVersionName(this));
            UserConfig.getInstance().setFirst(true);
            UserConfig.getInstance().save();

            // Queues the location upload on BackgroundThreadManager_upOrdown before switching to
            // the profile screen.
            uploadCountry();

            UI.startProfile(SignUpActivity.this);
            SignUpActivity.this.finish();
        } else {
            // Only the failure path clears the flag; on success the activity finishes, so a retry
            // is possible only after an error.
            mRegistering = false;
            showErrorTip(result);
        }
    }


    /**
     * Maps known codes to fixed messages and formats any other code into the unknown-error string;
     * for example, 40000 becomes getString(R.string.unkown_error, "40000"). The tip animation runs
     * in every case.
     */
    public void showErrorTip(int errorType) {
        switch (errorType) {
            case 11000:
                mErrorTipTv.setText(R.string.message_network_error);
                break;
            case 10001:
                mErrorTipTv.setText(R.string.sql_error);
                break;
            case 90001:
                mErrorTipTv.setText(R.string.server_exception);
                break;
            case 50004:
                mErrorTipTv.setText(R.string.activity_user_exist);
                break;
            default:
                mErrorTipTv.setText(getString(R.string.unkown_error, errorType + ""));
                break;
        }
        mErrorTipTv.startAnim();
    }

    private void uploadCountry() {//上传用户注册时的位置（只在app注册的时候上传即可）
        UploadUserPhoneTask phoneTask = new UploadUserPhoneTask(location);
        BackgroundThreadManager_upOrdown.getInstance().addTask(phoneTask);
    }


}
