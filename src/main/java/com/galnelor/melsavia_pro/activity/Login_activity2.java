/*
 * Runs the account login screen: it checks the typed account and password, sends a login request
 * through RetrofitUserUtil, then on success requests the user's info, then requests the user's
 * goal through RetrofitSportUtil, and finally opens the main, profile or goal-setting screen. Both
 * network helpers report back through callbacks. The clientType field decides which stage a result
 * from the user helper belongs to: 0 while logging in, 1 once login has succeeded. On creation a
 * DeleteContactsDialog is shown, and if its confirm callback reports false the process exits. A
 * local broadcast can close the screen, and five taps on the welcome title within two seconds turn
 * on debug logging.
 */
package com.galnelor.melsavia_pro.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.SQLiteTable.TB_ad_url;
import com.galnelor.melsavia_pro.biz.UserInfoBiz;
import com.galnelor.melsavia_pro.common.UI;
import com.galnelor.melsavia_pro.moldel.PersonInfo;
import com.galnelor.melsavia_pro.moldel.UserConfig;
import com.galnelor.melsavia_pro.moldel.retrofit_send.LoginSend;
import com.galnelor.melsavia_pro.moldel.version_3.userconfig.V3_userConfig;
import com.galnelor.melsavia_pro.network.RetrofitSportUtil;
import com.galnelor.melsavia_pro.network.RetrofitUserUtil;
import com.galnelor.melsavia_pro.s2wifi.data.WeightUserUtils;
import com.galnelor.melsavia_pro.task.v3_task.BackgroundThreadManager_upOrdown;
import com.galnelor.melsavia_pro.task.v3_task.UploadUserPhoneTask;
import com.galnelor.melsavia_pro.util.StatusbarUtils;
import com.galnelor.melsavia_pro.util.Util;
import com.galnelor.melsavia_pro.widgets.TipTextView;
import com.galnelor.melsavia_pro.widgets.Toast;
import com.galnelor.melsavia_pro.widgets.dialog.DeleteContactsDialog;
import com.library.KLog;
import com.melsavia.blemidautumn.Constants;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.litepal.crud.DataSupport;

/**
 * The activity is its own RetrofitUserUtil listener, so one onNetWorkEnd receives both the login
 * result and the user-info result; RetrofitSportUtil results go to goalDownListener instead.
 */
public class Login_activity2 extends Activity implements RetrofitUserUtil.onWorkEndListener {

    @BindView(R.id.error_tip_tv)
    TipTextView mErrorTipTv;
    @BindView(R.id.email_edt)
    EditText mEmailEdt;
    @BindView(R.id.email_rl)
    RelativeLayout mEmailRl;
    @BindView(R.id.pwd_edt)
    EditText mPwdEdt;
    @BindView(R.id.pwd_rl)
    RelativeLayout mPwdRl;
    @BindView(R.id.forget_pwd_tv)
    TextView mForgetPwdTv;
    @BindView(R.id.login_btn)
    TextView mLoginBtn;
    @BindView(R.id.no_account_tv)
    TextView mNoAccountTv;
    @BindView(R.id.to_sign_up_btn)
    TextView mToSignUpBtn;
    @BindView(R.id.login_main)
    RelativeLayout mLoginMain;
    @BindView(R.id.welcome)
    TextView mWelcome;
    @BindView(R.id.privacy_btn)
    TextView mPrivacyBtn;

    private boolean mIsErrorTipAnimating = false;
    /**
     * uploadCountry queues an upload only when this is non-empty.
     */
    private String location;
    /**
     * Created on the first login attempt by newLogin. getUserInfo uses it without a null check,
     * which holds because it is reached only after a login result or with clientType already 1.
     */
    RetrofitUserUtil userInfoUtil;
    private RetrofitSportUtil sportUtil;
    private PersonInfo person;
    /**
     * Counts consecutive failed user-info requests: the first failure retries, and the second
     * moves on to fetching the goal. It is reset to 0 on success or on 10404.
     */
    private int userNum = 0;
    /**
     * Stays 0 until the login request succeeds, then stays 1. It picks the branch of onNetWorkEnd
     * and decides whether the login button logs in again or only refetches user info.
     */
    private int clientType = 0;
    private UserInfoBiz mUserInfoBiz;
    private int openIdFlag;
    /**
     * Filled with trimmed text by checkInfoWithUi; onClick passes these to login only after
     * validation returns true.
     */
    String user;
    String pass;
    @BindView(R.id.addr_underline)
    View mAddrUnderline;
    @BindView(R.id.pwd_underline)
    View mPwdUnderline;
    private DeleteContactsDialog mDeleteContactsDialog = null;

    WeightUserUtils weightUserUtils =new WeightUserUtils();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity2);
        ButterKnife.bind(this);
        openIdFlag = getIntent().getIntExtra("openIdFlag", 0);
        person = new PersonInfo();
        // Registered here and unregistered in onDestroy; the action string must match the one
        // FinishSelfReceiver compares against.
        LocalBroadcastManager.getInstance(this).registerReceiver(FinishSelfReceiver, new IntentFilter("com.galnelor.melsavia_pro_pro.OUT_BLE_SEARCHANDCNT_ACT"));
        mUserInfoBiz = new UserInfoBiz();
        // Goal results from this helper arrive at goalDownListener, not at this activity's
        // onNetWorkEnd.
        sportUtil = new RetrofitSportUtil(this, goalDownListener, true);
        // initView must run before initEvent, because initEvent attaches listeners to
        // mDeleteContactsDialog, which initView creates.
        initView();
        initEvent();
        weightUserUtils.initScaleUsers();
    }

    private void initView() {
        StatusbarUtils.hideStatusBar(this);
        // The tip bar is 45 dp plus the status bar height, padded at the top by the status bar
        // height, and shifted up by its full height so it starts fully above the screen. For
        // example, at density 2 with a 50 px status bar: height 140 px, translationY -140.
        int paddingTop = StatusbarUtils.getStatusBarHeight();
        mErrorTipTv.setHeight(Util.dip2px(this, 45) + paddingTop);
        mErrorTipTv.setPaddingTop(paddingTop);
        mErrorTipTv.setTranslationY(-(Util.dip2px(this, 45) + paddingTop));
//        获取存储的用户名
        if (V3_userConfig.getInstance(this).getLoginName() != null) {
            mEmailEdt.setText(V3_userConfig.getInstance(this).getLoginName());
        }
        mPwdEdt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // The dialog is built and shown on every creation of this screen; its listeners are
        // attached afterwards in initEvent.
        mDeleteContactsDialog = new DeleteContactsDialog(this, false);
        mDeleteContactsDialog.show();

    }

    private void initEvent() {
        // When the account field gains focus, the password underline turns #ABCAE9 and the account
        // underline turns white; the password listener below does the reverse. Losing focus
        // changes nothing.
        mEmailEdt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
//                edittext获取焦点
                if (hasFocus) {
                    mPwdUnderline.setBackgroundColor(Color.parseColor("#ABCAE9"));
                    mAddrUnderline.setBackgroundColor(Color.parseColor("#FFFFFF"));
                }

            }
        });

        mPwdEdt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mPwdUnderline.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    mAddrUnderline.setBackgroundColor(Color.parseColor("#ABCAE9"));
                }
            }
        });
        // Deletes every stored TB_ad_url row through LitePal each time this screen is created.
        DataSupport.deleteAll(TB_ad_url.class);

        mDeleteContactsDialog.setOnLinkClickedListener(new DeleteContactsDialog.OnLinkClickedListener() {
            @Override
            public void onLinkClicked() {
                UI.startPrivacy(Login_activity2.this);
            }
        });

        mDeleteContactsDialog.setOnConfirmButtonClickListener(new DeleteContactsDialog.OnConfirmButtonClickListener() {
            @Override
            public void onConfirmButtonClick(boolean isConfirm) {
                // Only a false result does anything here: the process exits with status 1.
                if (!isConfirm) {
                    System.exit(1);
                }
            }
        });

    }


    /**
     * 检查用户名密码是否合法，不合法，执行提示动画返回false
     * 否则返回true
     */
    public boolean checkInfoWithUi() {

        // The checks run in order and stop at the first failure, so only one message shows: empty
        // account, then an account that is neither an email nor a phone number, then an empty
        // password. For example, account "abc" with an empty password reports the account format
        // error. Both trimmed values are stored in user and pass even when the check fails.
        user = mEmailEdt.getText().toString().trim();
        pass = mPwdEdt.getText().toString().trim();
        boolean isValid = false;
        if (TextUtils.isEmpty(user)) {
            mEmailEdt.requestFocus();
            mErrorTipTv.setText(R.string.empty_username);
            mErrorTipTv.startAnim();
        } else if (!Util.isEmail(user) && !Util.isPhoneNumber(user)) {
            mEmailEdt.requestFocus();
            mErrorTipTv.setText(R.string.email_error);
            mErrorTipTv.startAnim();
        } else if (TextUtils.isEmpty(pass)) {
            mPwdEdt.requestFocus();
            mErrorTipTv.setText(R.string.empty_password);
            mErrorTipTv.startAnim();
        } else {
            isValid = true;
        }
        return isValid;
    }


    @Override
    protected void onDestroy() {
        // setDestroy(true) is called on each helper that exists; userInfoUtil is still null if no
        // login was attempted.
        if (userInfoUtil != null) {
            userInfoUtil.setDestroy(true);
        }
        if (sportUtil != null) {
            sportUtil.setDestroy(true);
        }
        // Stops the tip animation and removes the receiver registered in onCreate, both before the
        // superclass teardown.
        mErrorTipTv.cancelAnims();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(FinishSelfReceiver);
        super.onDestroy();
    }

    @OnClick({R.id.login_btn, R.id.to_sign_up_btn, R.id.forget_pwd_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_btn:
                if (checkInfoWithUi()) {
                    // After a successful login clientType is 1, so pressing the button again only
                    // refetches user info rather than logging in again.
                    if (clientType == 0) {
                        login(user, pass);
                    } else {
                        getUserInfo();
                    }
                }
                break;
            case R.id.to_sign_up_btn:
                UI.startSignUp(this);
                break;

            case R.id.forget_pwd_tv:
                Intent toForgetPwd = new Intent(this, FindPwdActivity.class);
                // Only a value that passes Util.isEmail is forwarded; a phone number or any other
                // text sends an empty "email" extra.
                if (Util.isEmail(mEmailEdt.getText().toString().trim())) {
                    toForgetPwd.putExtra("email", mEmailEdt.getText().toString().trim());
                } else {
                    toForgetPwd.putExtra("email", "");
                }
                startActivity(toForgetPwd);
                break;
        }
    }

    private void getUserTarget() {

        HashMap<String, Object> map = new HashMap<String, Object>();
        // Posts request 36 with an empty map; its outcome reaches goalDownListener.
        sportUtil.postNetWork(36, map);
    }

    private void login(String user, String pass) {
        // The credentials and both QQ and WeChat login fields (set to 2) are saved to UserConfig
        // before the request is sent, so they persist even if the login fails.
        UserConfig.getInstance().setUserName(user);
        UserConfig.getInstance().setPassword(pass);
        UserConfig.getInstance().setQqOtherlogin(2);
        UserConfig.getInstance().setWechatLogin(2);
        UserConfig.getInstance().save();
//        存储用户名到新版本的配置表
        V3_userConfig.getInstance(this).setLoginName(user);
        V3_userConfig.getInstance(this).save(this);
        LoginSend loginSend = new LoginSend();
        loginSend.setAccount(user);
        loginSend.setPassword(pass);
        loginSend.setType(2);
        newLogin(loginSend);
    }

    private void newLogin(LoginSend loginSend) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("body", loginSend);
        // Created once and then reused, so every later request goes through the same helper with
        // this activity as listener.
        if (userInfoUtil == null) {
            userInfoUtil = new RetrofitUserUtil(this, this);
        }
        userInfoUtil.postNetWork(1, map);
    }

    @Override
    public void onNetWorkEnd(int result) {
        if (clientType == 0) {
            switch (result) {
                // On success clientType switches to 1 first, so the next result from userInfoUtil,
                // the user-info reply, takes the else branch below.
                case 0:
                    clientType = 1;
                    uploadCountry();
                    // Clears the QQ open id, sets the first flag and records login success before
                    // getUserInfo is called.
                    UserConfig.getInstance().setQqOpenId(null);
                    UserConfig.getInstance().setFirst(true);
                    UserConfig.getInstance().save();
                    V3_userConfig.getInstance(this).setLoginSuccess(true);
                    V3_userConfig.getInstance(this).save(this);
                    //登录成功之后获取用户信息
                    getUserInfo();
                    break;
                // Each known error code shows its own string resource in the tip bar. clientType
                // stays 0, so the next button press logs in again.
                case 10001:
                    mErrorTipTv.setText(R.string.sql_error);
                    mErrorTipTv.startAnim();
                    break;
                case 11000:
                    mErrorTipTv.setText(R.string.message_network_error);
                    mErrorTipTv.startAnim();
                    break;
                case 50001:
                    mErrorTipTv.setText(R.string.parameter_error);
                    mErrorTipTv.startAnim();
                    break;
                case 50003:
                    mErrorTipTv.setText(R.string.message_login_error);
                    mErrorTipTv.startAnim();
                    break;
                case 50012:
                    mErrorTipTv.setText(R.string.no_user_error);
                    mErrorTipTv.startAnim();
                    break;
                case 90001:
                    mErrorTipTv.setText(R.string.server_exception);
                    mErrorTipTv.startAnim();
                    break;
                default:
                    // Unknown codes are formatted into the unkown_error string; for example,
                    // result 12345 is passed as the text "12345".
                    mErrorTipTv.setText(getString(R.string.unkown_error, result + ""));
                    mErrorTipTv.startAnim();
                    break;

            }
        } else {

            // This is the user-info stage. Success goes on to fetch the goal, and 10404 opens the
            // profile screen instead.
            if (result == 0) {
//               获取用户信息成功就获取用户目标
                userNum = 0;
                getUserTarget();
            } else if (result == 10404) {
                KLog.e("login", "用户没填个人信息，去信息填写页面");
                userNum = 0;
                UI.startProfile(this);
            } else {
                // Retry rule: after the first failure (userNum 1) user info is requested again;
                // after a second consecutive failure (userNum 2) the goal is fetched anyway.
                userNum++;
                if (userNum <= 1) {
                    getUserInfo();
                } else {
                    getUserTarget();
                }
            }
        }
    }


    private void getUserInfo() {
        // getNoAccountList runs before every user-info request, retries included.
        weightUserUtils.getNoAccountList();
        HashMap<String, Object> map = new HashMap<String, Object>();
        // The request body is UserConfig's getNewUID value; the result of request 6 returns to
        // onNetWorkEnd through userInfoUtil.
        map.put("body", UserConfig.getInstance().getNewUID());
        userInfoUtil.postNetWork(6, map);
    }

    /**
     * @describe 开启log
     */
    private void openDebug() {
        // Sets the DEBUG switches of both Constants classes and the flag switch of the app's own
        // Constants. It saves the BLE and app log flags in V3_userConfig, saving after each
        // setter.
        Constants.Debug.DEBUG = true;
//        开启蓝牙日志
        V3_userConfig.getInstance(this).setBleFlag(true);
        V3_userConfig.getInstance(this).save(this);
        com.galnelor.melsavia_pro.util.Constants.Debug.DEBUG = true;
        com.galnelor.melsavia_pro.util.Constants.Debug.flag = true;
//        开启app日志
        V3_userConfig.getInstance(this).setAppFlag(true);
        V3_userConfig.getInstance(this).save(this);
    }

    /*
     * 在2000毫秒内点击欢迎标题5次时会开启log
     */
    private static boolean is_title_clicked = false;
    /**
     * These are static, so the tap count and the open window carry across instances of this
     * screen.
     */
    private static int click_title_times = 0;
    private static int max_click_times = 5;

    @OnClick(R.id.welcome)
    public void openLog() {

        // The first tap counts 1 and opens a 2000 ms window, which a Timer closes by resetting
        // both fields. Taps inside the window add 1, and the fifth enables debugging and resets
        // the state. For example, taps at 0, 300, 600, 900 and 1200 ms enable logging, while taps
        // at 0 and 2500 ms each start a fresh window.
        if (!is_title_clicked) {
            is_title_clicked = true;
            click_title_times = 1;

            // java.util.Timer runs this reset on its own background thread, not the UI thread.
            new Timer().schedule(new TimerTask() {

                @Override
                public void run() {
                    is_title_clicked = false;
                    click_title_times = 0;
                }
            }, 2000);
        } else {
            click_title_times++;
            if (click_title_times == max_click_times) {
                is_title_clicked = false;
                click_title_times = 0;
                openDebug();
                Toast.makeText(this, R.string.open_debug, Toast.LENGTH_SHORT).show();

            }
        }

    }

    /**
     * 收到广播时关闭本页面
     */
    private BroadcastReceiver FinishSelfReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is compared ignoring case; on a match only this screen is closed.
            if (intent.getAction().equalsIgnoreCase("com.galnelor.melsavia_pro_pro.OUT_BLE_SEARCHANDCNT_ACT")) {
                Login_activity2.this.finish();
            }
        }
    };

    @OnClick(R.id.privacy_btn)
    public void toPrivacy() {

        UI.startPrivacy(Login_activity2.this);

    }

    private RetrofitSportUtil.onWorkEndListener goalDownListener = new RetrofitSportUtil.onWorkEndListener() {
        @Override
        public void onNetWorkEnd(int result) {

            if (result == 0) {//有目标，说明设置过了，不用再跳往目标设置界面
                KLog.i("---------成功并且有个人目标----------");
                UI.startMain(Login_activity2.this, 1);
            } else if (result == 10404) {//服务器没有目标，跳往目标设置界面
                UI.startGoalSet(Login_activity2.this);
            } else {
                // Any other result navigates only if the running version name differs from the one
                // saved in UserConfig; if they match, no screen is started before finish.
                if (!Util.getClientVersionName(Login_activity2.this).equalsIgnoreCase
                        (UserConfig.getInstance().getApp_version())) {//版本号和保存的不同
                    if (TextUtils.isEmpty(UserConfig.getInstance().getSleepDevice())) {//之前的本地数据是空用户
                        KLog.e("本地数据为空用户");
                        UI.startMain(Login_activity2.this, 1);
                    } else {//本地存在数据
                        if (Util.getClientVersionName(Login_activity2.this).equalsIgnoreCase("5.0.1.1")) {
                            KLog.e("本地数据不为空用户 且现在在装2.0版本");
                            UI.startGoalSet(Login_activity2.this);//跳往目标设置界面
                        } else {

                            if (!mUserInfoBiz.hasCompleteGoal()) {
                                //登录 -> 用户已经存在 --> 步数目标不存在  --> 跳往目标页面
                                UI.startGoalSet(Login_activity2.this);
                            } else {
                                //登录 -> 用户已经存在 --> 步数目标已经存在  --> 不用跳往目标页面
                                UI.startMain(Login_activity2.this, 1);
                            }
                        }
                    }
                }
            }
            // Every branch ends here: the screen closes and the current version name is saved, so
            // the next comparison at the version check sees it as unchanged.
            finish();
            UserConfig.getInstance().setApp_version(Util.getClientVersionName(Login_activity2.this));
            UserConfig.getInstance().save();
        }
    };

    private void uploadCountry() {
        if (!TextUtils.isEmpty(location)) {
            // The task runs through the shared BackgroundThreadManager_upOrdown queue, not on the
            // UI thread.
            UploadUserPhoneTask task = new UploadUserPhoneTask(location);
            BackgroundThreadManager_upOrdown.getInstance().addTask(task);
        }
    }


}
