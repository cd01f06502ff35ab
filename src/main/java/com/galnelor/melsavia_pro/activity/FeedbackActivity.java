/*
 * Builds a feedback screen with three controls: a switch that saves a shake-to-report preference
 * and sets Instabug's invocation event to shake or none, a row that opens Instabug's new-bug
 * report, and a row that uploads a log file. The upload shows the loading dialog, looks in a
 * folder under external storage for a file whose name holds today's date and a key, and posts that
 * file through RetrofitUserUtil. A listener field then closes the dialog and reports the result in
 * a toast. The handler and the dialog are created in initData, so both are null until onCreate has
 * run it.
 */
package com.galnelor.melsavia_pro.activity;

import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.moldel.UserConfig;
import com.galnelor.melsavia_pro.moldel.retrofit_gain.UpSDFileCode;
import com.galnelor.melsavia_pro.moldel.retrofit_send.SDFileSend;
import com.galnelor.melsavia_pro.network.RetrofitUserUtil;
import com.galnelor.melsavia_pro.util.LogUtil;
import com.galnelor.melsavia_pro.view.SelectinfoView;
import com.galnelor.melsavia_pro.widgets.ShSwitchView;
import com.galnelor.melsavia_pro.widgets.Toast;
import com.galnelor.melsavia_pro.widgets.dialog.LoadingDialog;
import com.instabug.library.Instabug;
import com.instabug.library.invocation.InstabugInvocationEvent;
import com.instabug.library.invocation.InstabugInvocationMode;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

public class FeedbackActivity extends BaseActivity2 {
    /**
     * Created once in initData and shared by the upload click, all three response listeners and
     * onDestroy.
     */
    private LoadingDialog loadingDialog = null;

    @BindView(R.id.feed_instabug)
    SelectinfoView feedInstabug;
    @BindView(R.id.check_text)
    TextView checkText;
    @BindView(R.id.check_switch_view)
    ShSwitchView checkSwitchView;
    @BindView(R.id.feed_blue_log)
    SelectinfoView feedBlueLog;

    /**
     * Made in initData during onCreate, so it is bound to the main thread's looper and open()
     * posts its delayed dismiss there.
     */
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_main);
        // Must run before initData, which dereferences the bound views checkText, checkSwitchView
        // and feedBlueLog.
        ButterKnife.bind(this);
        setTitleText(getString(R.string.activity_feedback));
        setLeftBackTo();
        initData();

    }

    private void initData() {
        handler = new Handler();
        checkText.setText(R.string.shake_send_feedback);
        // The stored preference is applied before the listener below is attached, so this initial
        // state never reaches that listener.
        checkSwitchView.setOn(UserConfig.getInstance().isShakeBug());
        checkSwitchView.setOnSwitchStateChangeListener(new ShSwitchView.OnSwitchStateChangeListener() {
            @Override
            public void onSwitchStateChange(boolean isOn) {
                if (isOn) {
                    UserConfig.getInstance().setShakeBug(true);
                    // The preference is saved before the Instabug calls, so it is kept even if one
                    // of them throws and lands in the catch.
                    UserConfig.getInstance().save();
                    try {
                        Instabug.changeInvocationEvent(InstabugInvocationEvent.SHAKE);
                        Instabug.showIntroMessage();
                        // The intro message shown just above is closed after 2500 ms by the
                        // runnable that open() posts.
                        open();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    UserConfig.getInstance().setShakeBug(false);
                    UserConfig.getInstance().save();
                    try {
                        Instabug.changeInvocationEvent(InstabugInvocationEvent.NONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        loadingDialog = new LoadingDialog(this,false);
        feedBlueLog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingDialog.show();
                // The key "bleup" is used twice: it must appear in the file name, and it selects
                // the first branch of the type choice in upLoadBleLog.
                upLoadBleLog(LogUtil.BLE_LOG_DIR, "bleup");
            }
        });
    }

    private void open() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 延时关闭 Instabug 界面
                Instabug.dismiss();
            }
        }, 2500);
    }


    /**
     * The matching view binding class wraps this handler in a debouncing click listener.
     */
    @OnClick(R.id.feed_instabug)
    public void showInstabug(View v) {
        try {
            Instabug.invoke(InstabugInvocationMode.NEW_BUG);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The response can arrive after the activity has closed, so the dialog and toast are touched
     * only while it is alive. An errorCode of 0 means success, and any other code is formatted
     * into the upload_failed message.
     */
    private RetrofitUserUtil.netWorkRspListener upLoadBleLogEndListener = new RetrofitUserUtil.netWorkRspListener() {
        @Override
        public void onNetResponse(int errorCode, Object rspBody) {
            if (!isDestroyed()) {
                loadingDialog.dismiss();
                if (errorCode == 0) {
                    Toast.makeText(FeedbackActivity.this, R.string.upload_successed, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(FeedbackActivity.this, getString(R.string.upload_failed, errorCode), Toast.LENGTH_SHORT).show();
                    LogUtil.e("手动上传蓝牙日志文件失败");
                }
            }
        }
    };


    /**
     * Appends filePath to the external storage root and scans that folder. It posts the first file
     * whose name contains both today's formatted date and filekeyStr, then stops. If nothing is
     * posted, it closes the dialog itself; otherwise a response listener closes it.
     */
    private void upLoadBleLog(String filePath, String filekeyStr) {
        ThreadLocal<SimpleDateFormat> dFyyyyMMdd = new ThreadLocal<SimpleDateFormat>() {
            @Override
            protected SimpleDateFormat initialValue() {
                // The pattern gives a dash-separated four-digit year, two-digit month and
                // two-digit day, formatted in the default locale.
                return new SimpleDateFormat("yyyy-MM-dd");
            }
        };

        Calendar today = Calendar.getInstance();
        String todayStr = dFyyyyMMdd.get().format(today.getTime());

        // filePath is appended to the root as it is, so it must begin with a path separator.
        String bleLogPath = Environment.getExternalStorageDirectory().getAbsolutePath() + filePath;
        File file = new File(bleLogPath);
        // listFiles gives null for a missing or unreadable directory; then nothing is uploaded and
        // the not-found toast appears.
        File[] files = file.listFiles();
        boolean isFind = false;
        if (files != null) {
            try {
                for (File value : files) {
                    // Both tests are case-sensitive substring matches, so a file is picked only if
                    // its name holds the exact date text and key.
                    if (value.getName().contains(todayStr) && value.getName().contains(filekeyStr)) {
                        isFind = true;
                        HashMap<String, Object> params = new HashMap<>();

                        SDFileSend sdFileSend = new SDFileSend();
                        sdFileSend.setUid(UserConfig.getInstance().getNewUID());
                        sdFileSend.setDate(todayStr);

                        // Stays -1 when filekeyStr matches none of the three keys below.
                        int type = -1;

                        RetrofitUserUtil userUtil = new RetrofitUserUtil(getApplicationContext(), false);

                        // The key is compared ignoring case here, while the name test above is
                        // case-sensitive. A key "BLEUP" would still pick type 2006 here, but only
                        // file names containing "BLEUP" would match above.
                        if (filekeyStr.equalsIgnoreCase("bleup")) {
                            type = Integer.parseInt("2006");
                           userUtil.setNetWorkRspListener(upLoadBleLogEndListener);
                        } else if (filekeyStr.equalsIgnoreCase("notify")) {
                            type = Integer.parseInt("2206");
                          userUtil.setNetWorkRspListener(upLoadNotifyLogEndListener);
                        } else if (filekeyStr.equalsIgnoreCase("write")) {
                            type = Integer.parseInt("2306");
                            userUtil.setNetWorkRspListener(upLoadWriteLogEndListener);
                        }
                        sdFileSend.setFileType(type);

                        sdFileSend.setFilePath(value.getAbsolutePath());
                        params.put("body", sdFileSend);
                       userUtil.setNetWorkRspListener(upLoadBleLogEndListener);
                        // Sends request code 33 with the SDFileSend object under "body". The
                        // result comes back through the listener set on userUtil.
                        userUtil.postNetWork(33, params);
                        // Stops after the first match, so one call posts at most one file.
                        break;
                    }

                }
                // No request was sent, so nothing else will close the dialog.
                if (!isFind) {
                    Toast.makeText(this, R.string.file_not_find, Toast.LENGTH_LONG).show();
                    loadingDialog.dismiss();
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(this, R.string.file_not_find, Toast.LENGTH_LONG).show();
            loadingDialog.dismiss();
        }
    }

    /**
     * Closes the dialog on every response. A null body is only logged. On a non-zero code, a toast
     * is shown only while the activity is alive.
     */
    private RetrofitUserUtil.netWorkRspListener upLoadNotifyLogEndListener = new RetrofitUserUtil.netWorkRspListener() {
        @Override
        public void onNetResponse(int errorCode, Object rspBody) {
            loadingDialog.dismiss();
            if (rspBody == null) {
                LogUtil.e("手动上传notify文件失败");
            } else {
                if (errorCode == 0) {
                    try {
                        boolean isSdFileCode = rspBody instanceof UpSDFileCode;

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    LogUtil.e("手动上传notify文件失败");
                    if (!isDestroyed()) {
                        Toast.makeText(FeedbackActivity.this, getString(R.string.upload_failed, errorCode), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    };

    /**
     * Follows the same steps as the notify listener above and differs only in the log text.
     */
    private RetrofitUserUtil.netWorkRspListener upLoadWriteLogEndListener = new RetrofitUserUtil.netWorkRspListener() {
        @Override
        public void onNetResponse(int errorCode, Object rspBody) {
            loadingDialog.dismiss();
            if (rspBody == null) {
                LogUtil.e("手动上传write文件失败");
            } else {
                if (errorCode == 0) {
                    try {
                        boolean isSdFileCode = rspBody instanceof UpSDFileCode;

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    LogUtil.e("手动上传write文件失败");
                    if (!isDestroyed()) {
                        Toast.makeText(FeedbackActivity.this, getString(R.string.upload_failed, errorCode), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closing the dialog here stops it from outliving the activity's window when the activity
        // is destroyed during an upload.
        loadingDialog.dismiss();
    }
}
