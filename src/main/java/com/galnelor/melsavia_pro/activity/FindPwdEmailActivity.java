/*
 * Requests a password reset by email. On an OK click, the entered address is checked for
 * emptiness, a countdown thread relabels the button once a second, and the address is posted
 * through RetrofitUserUtil with request code 2. onNetWorkEnd then shows a dialog whose confirm
 * button finishes the activity, or shows an error tip and ends the countdown early. The UI thread
 * and the countdown thread share time and mCountdownThread, and the thread exits as soon as it is
 * no longer the one stored there.
 */
package com.galnelor.melsavia_pro.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.network.RetrofitUserUtil;
import com.galnelor.melsavia_pro.util.Utils;
import com.galnelor.melsavia_pro.widgets.MyEditTex;
import com.galnelor.melsavia_pro.widgets.TipTextView;
import com.galnelor.melsavia_pro.widgets.dialog.SendNewPwdDialog;

import java.util.HashMap;

/**
 * Passes itself to RetrofitUserUtil, which reports each request's outcome through onNetWorkEnd.
 */
public class FindPwdEmailActivity extends BaseActivity2 implements RetrofitUserUtil.onWorkEndListener {

    @BindView(R.id.error_tip_tv)
    TipTextView mErrorTipTv;
    @BindView(R.id.ok_btn)
    TextView mOkBtn;
    private String mEmail;
    @BindView(R.id.email_edt)
    MyEditTex mEmailEdt;
    private Handler mHandler;
    private String user;

    SendNewPwdDialog sendNewPwdDialog = null;
    private RetrofitUserUtil userUtil;
    /**
     * Written on the UI thread by onClick and showErrorTip, and read and decremented by the
     * countdown thread. Setting it to 0 ends that thread's loop at its next check.
     */
    private volatile int time = 60;
    /**
     * Identifies the single live countdown. Replacing or clearing it retires the previous thread
     * without joining it.
     */
    private volatile Thread mCountdownThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_pwd_email);
        ButterKnife.bind(this);
        // Tied to the main looper so the countdown thread's posts update the button on the UI
        // thread.
        mHandler = new Handler(Looper.getMainLooper());
        user = getIntent().getStringExtra("email");
        if (user != null) {
            mEmailEdt.setText(user);
        }
        initView();
        initEvent();
    }

    private void initView() {
        sendNewPwdDialog = new SendNewPwdDialog(this, false);
        mEmailEdt.setEdtHint(R.string.email_address);          // 设置Hint
        mEmailEdt.setEdtHintColor(Color.parseColor("#B4B4B4"));// 设置Hint的字体颜色
        mEmailEdt.setUderLineColorWhenChg(R.color.find_pwd_edt_underline_color_yes, R.color.find_pwd_edt_underline_color_no);
        setTitleText(getString(R.string.findpwdactiviey_title));
        setLeftBackTo();
        // The tip starts 45 dp above its layout position, converted to pixels for the screen's
        // density.
        mErrorTipTv.setTranslationY(-Utils.dip2px(this, 45));
        // The selected state marks the button as active; the countdown clears it and the final
        // reset restores it.
        mOkBtn.setSelected(true);
    }

    private void initEvent() {
        sendNewPwdDialog.setOnConfirmButtonClickListener(new SendNewPwdDialog.OnConfirmButtonClickListener() {
            @Override
            public void onConfirmButtonClick() {
                finish();
            }
        });
    }

    @OnClick(R.id.ok_btn)
    public void onClick() {
        mEmail = mEmailEdt.getText().toString().trim();
        if (checkInfoWithUi()) {
            // Each send counts down from 60 again. An older thread still sleeping sees that it is
            // no longer mCountdownThread when it wakes, and exits without resetting the button.
            time = 60;
            mCountdownThread = new Thread(new secondClass());
            mCountdownThread.start();
            mOkBtn.setClickable(false);
            mOkBtn.setSelected(false);
            // Created on the first send and reused for later ones.
            if (userUtil == null) {
                userUtil = new RetrofitUserUtil(this, this);
            }
            HashMap<String, Object> params = new HashMap<>();
            params.put("body", mEmail);
            userUtil.postNetWork(2, params);
        }
    }

    /**
     * check the email field is not empty, otherwise show an error tip
     *
     * @return whether the email text is filled in
     */
    private boolean checkInfoWithUi() {
        String username = mEmailEdt.getText().toString().trim();
        boolean flag = true;
        // Only emptiness is checked here; the format of the address is not.
        if (TextUtils.isEmpty(username)) {
            mErrorTipTv.setText(R.string.empty_username);
            mErrorTipTv.startAnim();
            flag = false;
        }
        return flag;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mErrorTipTv.cancelAnims();
        sendNewPwdDialog.dismiss();
        // The field is cleared before the interrupt. The woken thread then fails both identity
        // checks and exits without posting the reset.
        Thread countdown = mCountdownThread;
        mCountdownThread = null;
        if (countdown != null) countdown.interrupt();
    }

    @Override
    public void onNetWorkEnd(int errorCode) {
        // An errorCode of 0 means the request succeeded.
        if (errorCode == 0) {
            sendNewPwdDialog.show();
        } else showErrorTip(errorCode);
    }

    /**
     * Each pass posts the current value, decrements it and sleeps for one second. Starting at 60,
     * the button shows 60s down to 1s over about a minute, then returns to OK. The posted
     * runnables check isDestroyed because they may run after the activity has closed.
     */
    class secondClass implements Runnable {

        @Override
        public void run() {
            while (time > 0 && Thread.currentThread() == mCountdownThread) {
                // The value is copied first, because time is decremented before the posted
                // runnable runs.
                final int shown = time;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!isDestroyed()) {
                            mOkBtn.setText(shown + "s");
                            mOkBtn.setEnabled(false);
                            mOkBtn.setClickable(false);
                            mOkBtn.setSelected(false);
                        }
                    }
                });
                time--;
                try {
                    Thread.sleep(1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A retired thread returns here, so it cannot re-enable the button while a newer
            // countdown is running.
            if (Thread.currentThread() != mCountdownThread) return;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!isDestroyed()) {
                        mOkBtn.setText(R.string.ok);
                        mOkBtn.setEnabled(true);
                        mOkBtn.setClickable(true);
                        mOkBtn.setSelected(true);
                    }
                }
            });
        }
    }

    /**
     * Maps known codes to messages and formats any other code into unkown_error. Setting time to 0
     * lets the countdown thread leave its loop after its current sleep, and that thread then
     * restores the OK text and enabled state. Clickable and selected are restored here straight
     * away.
     */
    public void showErrorTip(int errorCode) {
        switch (errorCode) {
            case 90001://失败
                mErrorTipTv.setText(R.string.server_exception);
                break;
            case 11000://失败
                mErrorTipTv.setText(R.string.message_network_error);
                break;
            case 50003://失败
                mErrorTipTv.setText(R.string.user_phone_error);
                break;
            case 50012://此邮箱未注册
                mErrorTipTv.setText(R.string.activity_user_not_exist);
                break;
            default:
                mErrorTipTv.setText(getString(R.string.unkown_error, "" + errorCode));
                break;
        }
        time = 0;
        mOkBtn.setClickable(true);
        mOkBtn.setSelected(true);
        mErrorTipTv.startAnim();
    }

}
